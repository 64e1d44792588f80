package app.chat.item

import android.view.View
import app.session.SessionData
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder

/**
 * List item model for one session entry.
 */
abstract class BaseSessionModel(var sessionData: SessionData) : CementModel<BaseSessionModel.SessionViewHolder>() {


    abstract class SessionViewHolder(itemView: View) : CementViewHolder(itemView) {


    }
}
