/*
 * List row model for one SettingItem: its creator builds a holder that looks up the three views
 * once, and bindData maps the item's title and nullable state onto them on every bind.
 */
package feed.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.notify.ui.SettingItem
import com.pelrotia.avatar.R
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator

/**
 * One settings row: its title, and a switch when the item has a state (selected means on), or an
 * arrow to the page the row opens.
 */
class SettingItemModel(val settingItem: SettingItem) : CementModel<SettingItemModel.SettingItemHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_setting

    override fun getViewHolderCreator(): IViewHolderCreator<SettingItemHolder> =
        object : IViewHolderCreator<SettingItemHolder> {
            override fun create(view: View): SettingItemHolder = SettingItemHolder(view)
        }

    override fun bindData(holder: SettingItemHolder) {
        super.bindData(holder)
        holder.titleView.text = settingItem.title
        val state = settingItem.state
        // state has three outcomes: null shows only the arrow, true shows the switch selected,
        // false shows it unselected; the two visibility lines stay opposite so exactly one of
        // switch and arrow appears.
        holder.selectView.visibility = if (state == null) View.GONE else View.VISIBLE
        holder.selectView.isSelected = state == true
        holder.arrowView.visibility = if (state == null) View.VISIBLE else View.GONE
    }

    class SettingItemHolder(itemView: View) : CementViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val selectView: ImageView = itemView.findViewById(R.id.selector)
        val arrowView: View = itemView.findViewById(R.id.arrow)
    }
}
