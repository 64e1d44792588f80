/*
 * Renders one local phone contact with an invite button. A tap requests invite info from the API
 * through RequestHelper. InviteSmsCallback holds both this model and the bound holder, and turns
 * the response into an SMS compose intent addressed to the contact's phone number.
 */
package app.contact.cell

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.common.findActivity
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.InviteInfoData
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import social.ContactInfo

class ContactModel(val contact: ContactInfo) :
    CementModel<ContactModel.ContactViewHolder>() {

    private val layoutRes = R.layout.cell_layout_friend_center_local_contact

    private val viewHolderCreator = ContactCreator()

    /**
     * contact.name is shown as the title. contact.phone is shown as the subtitle and is also
     * used as the SMS address.
     */
    override fun bindData(holder: ContactViewHolder) {
        super.bindData(holder)
        holder.titleView.text = contact.name
        holder.subtitleView.text = contact.phone
        // Each tap starts a new request. The holder captured here is the one bound at the moment
        // of the tap, and the resulting intent is launched from its view.
        holder.inviteButton.setSafeOnClickListener {
            RequestHelper.subscribeWith(
                ServiceLocator.instance.apiService.getInviteInfo(),
                InviteSmsCallback(this, holder)
            )
        }
    }

    /**
     * The phone number is read from the model when the response arrives, so the address is
     * whatever contact.phone holds at that time.
     */
    class InviteSmsCallback(
        private val model: ContactModel,
        private val holder: ContactViewHolder
    ) : BaseObserver<InviteInfoData>(
        true
    ) {
        override fun handleData(data: InviteInfoData) {
            val smsToUri = Uri.parse("smsto:")
            val intent = Intent(Intent.ACTION_VIEW, smsToUri)
            intent.putExtra("address", model.contact.phone)
            // The message body is the invite text supplied by the server, not text built on the
            // device.
            intent.putExtra("sms_body", data.text)
            intent.type = "vnd.android-dir/mms-sms"
            // When findActivity returns null, no activity is started and the fetched invite text
            // is discarded.
            holder.itemView.findActivity()?.startActivity(intent)
        }
    }

    class ContactViewHolder(itemView: View) : CementViewHolder(itemView) {
        val inviteButton: TextView = itemView.findViewById(R.id.btn)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    }

    class ContactCreator : IViewHolderCreator<ContactViewHolder> {
        override fun create(view: View): ContactViewHolder {
            return ContactViewHolder(view)
        }
    }

    override fun getLayoutRes() = layoutRes

    override fun getViewHolderCreator(): IViewHolderCreator<ContactViewHolder> {
        return viewHolderCreator
    }
}
