/*
 * Base for session list rows, each wrapping a SessionData and deriving its row id from the session
 * key.
 */
package app.chat.item

import android.view.View
import app.session.SessionData
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder

abstract class BaseSessionModel(@JvmField var sessionData: SessionData) : CementModel<BaseSessionModel.SessionViewHolder>() {


    /** Stable id of the row, from the session key (64-bit FNV-1a). */
    fun id(): Long {
        var hash = -0x340d631b7bdddcdbL
        for (c in sessionData.sessionKey()) {
            // XOR then multiply for each character; Long overflow wraps, so the id may be
            // negative.
            hash = (hash xor c.code.toLong()) * 0x100000001b3L
        }
        return hash
    }

    abstract class SessionViewHolder(itemView: View) : CementViewHolder(itemView) {


    }
}
