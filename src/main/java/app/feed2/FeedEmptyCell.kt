/*
 * Shows the empty-feed row. bindData sets the tip text, makes the publish view visible, and makes
 * a tap on it call publishUseAlbum, which carries a @Permissions annotation for reading storage.
 * The holder looks up both views once, in its init block.
 */
package app.feed2

import android.Manifest
import android.view.View
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.framework.aop.Permissions

class FeedEmptyCell : CementModel<FeedEmptyCell.FeedEmptyViewHolder>() {

    /**
     * One creator for the lifetime of this model, returned from every getViewHolderCreator call.
     */
    private val feedEmptyCreator = FeedEmptyCreator()

    override fun getLayoutRes(): Int {
        return R.layout.cell_layout_empty_feed
    }

    override fun getViewHolderCreator(): IViewHolderCreator<FeedEmptyViewHolder> {
        return feedEmptyCreator
    }

    override fun bindData(holder: FeedEmptyViewHolder) {
        super.bindData(holder)

        // The tip text is written on every bind, replacing whatever text the layout holds.
        holder.tipTextView.text = "发布第一条动态"
        holder.publishView.setOnClickListener { view ->
            publishUseAlbum()
        }
        // Visibility is set to VISIBLE on each bind and reported to VdsAgent with the same value.
        holder.publishView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(holder.publishView, View.VISIBLE)
    }

    class FeedEmptyViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * Both views are assigned in init from the inflated layout, so they are set before any
         * bind reads them.
         */
        var tipTextView: TextView
        var publishView: View

        init {
            tipTextView = itemView.findViewById(R.id.text_tip)
            publishView = itemView.findViewById(R.id.publish)
        }
    }

    class FeedEmptyCreator : IViewHolderCreator<FeedEmptyViewHolder> {
        override fun create(itemView: View): FeedEmptyViewHolder {
            return FeedEmptyViewHolder(itemView)
        }
    }

    @Permissions(value = [Manifest.permission.READ_EXTERNAL_STORAGE])
    private fun publishUseAlbum() {
        // Runs through PermissionsAspect as the woven method did: album pick (ActionClosure kind 4).
        androidx.camera.camera2.internal.compat.workaround.MultiCallback(this, 16).onCall(0)
    }

    @Permissions(value = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun publishUseCamera() {
    }
}
