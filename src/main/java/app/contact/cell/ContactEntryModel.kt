/*
 * Shows a fixed contacts entry row that binds no data. Tapping anywhere on the row calls
 * startShowContacts, which carries the READ_CONTACTS permission annotation. The click wiring is
 * done once, in the holder's init block, so rebinding never repeats it, and the model adds no
 * bindData of its own.
 */
package app.contact.cell

import android.Manifest
import android.view.View
import android.widget.TextView
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.mnn.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import app.util.AppUtils

class ContactEntryModel :
    CementModel<ContactEntryModel.ContactEntryViewHolder>() {

    private val layoutRes = R.layout.cell_layout_contact

    private val viewHolderCreator = ContactEntryCreator()

    class ContactEntryViewHolder(itemView: View) : CementViewHolder(itemView) {
        init {
            val textView: TextView = itemView.findViewById(R.id.title)
            // This is attached when the holder is created rather than in bindData, because the
            // action depends on no model state.
            itemView.setSafeOnClickListener {
                startShowContacts()
            }
        }

        // Executed through PermissionsAspect, which handles the @Permissions check
        @Permissions(Manifest.permission.READ_CONTACTS)
        fun startShowContacts() {
            // The body (ActionClosure 10) runs once PermissionsAspect has the contacts.
            AppUtils.proceedPermitted(this, ContactEntryViewHolder::class.java, "startShowContacts", 10)
        }
    }

    class ContactEntryCreator :
        IViewHolderCreator<ContactEntryViewHolder> {
        override fun create(view: View): ContactEntryViewHolder {
            return ContactEntryViewHolder(view)
        }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun getViewHolderCreator(): IViewHolderCreator<ContactEntryViewHolder> {
        return viewHolderCreator
    }
}
