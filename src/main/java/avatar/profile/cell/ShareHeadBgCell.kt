/*
 * Draws one tile of a share-card background picker: a square sized so four fit across the screen,
 * filled with a gradient parsed from color strings or with a loaded image, plus a selected marker.
 * Tapping a tile hands its item to selectCallback. Whether the marker shows is recomputed on each
 * bind from the panel's default background id, so a changed selection only appears after a rebind.
 * One gradient factory in the companion object is shared by every tile and is also exposed through
 * the static createGradientDrawable.
 */
package avatar.profile.cell

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import callback.Callback
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.IViewHolderCreator
import com.pelrotia.avatar.R
import com.pelrotia.avatar.profile.ShareBgSelectorPanel
import com.pelrotia.framework.domain.ShareConfigData
import com.pelrotia.imageloaderx.ext.loadWithCorner
import app.common.UiUtils

class ShareHeadBgCell(
    var item: ShareConfigData.ShareHeadBgImage,
    private var selectCallback: Callback<ShareConfigData.ShareHeadBgImage>
) : CementModel<ShareHeadBgCell.ShareHeadBgViewHolder>() {

    /**
     * Takes the screen width minus 94 dp, splits it four ways and truncates the result. For
     * example, a 1080 px screen at 3 px per dp gives (1080 - 282) / 4 = 199.5, so 199 px.
     */
    private val itemWidth = ((UiUtils.getScreenWidth() - UiUtils.dpToPx(88f + 3f * 2f)) / 4f).toInt()

    override fun getLayoutRes(): Int {
        return R.layout.item_share_head_bg
    }

    override fun getViewHolderCreator(): IViewHolderCreator<ShareHeadBgViewHolder> {
        return viewHolderCreator
    }

    override fun bindData(holder: ShareHeadBgViewHolder) {
        super.bindData(holder)
        holder.parentView.layoutParams.width = itemWidth
        holder.parentView.layoutParams.height = itemWidth
        holder.itemView.setOnClickListener {
            selectCallback.onCall(item)
        }

        if (item.currentIsSelected(ShareBgSelectorPanel.defaultBgImage.id)) {
            holder.selectorView.visibility = View.VISIBLE
        } else {
            holder.selectorView.visibility = View.GONE
        }
        // Every tile first gets the gradient from convertGradientBgColor. Type 1 replaces it,
        // while other types keep it as the backdrop behind the loaded image.
        holder.bgImage.background = gradientFactory.createGradientDrawable(item.convertGradientBgColor(), 18)
        when (item.type) {
            // gradient background
            1 -> {
                // An empty bgColor is filled from bgImage, which changes the item itself, so the
                // value carries into later binds of the same item.
                if (TextUtils.isEmpty(item.bgColor)) {
                    item.bgColor = item.bgImage
                }
                holder.bgImage.background = gradientFactory.createGradientDrawable(item.common.current, 18)
            }
            else -> {
                holder.bgImage.loadWithCorner(item.bgImage, UiUtils.dpToPx(18f))
            }
        }
    }

    class ShareHeadBgViewHolder(itemView: View) : CementViewHolder(itemView) {
        val bgImage = itemView.findViewById<ImageView>(R.id.bgView)
        val parentView = itemView.findViewById<View>(R.id.parent)
        val selectorView = itemView.findViewById<View>(R.id.selector)
        private val bgViewLight = itemView.findViewById<ImageView>(R.id.bgViewLight)
    }

    private val viewHolderCreator = object : IViewHolderCreator<ShareHeadBgViewHolder> {
        override fun create(itemView: View): ShareHeadBgViewHolder {
            return ShareHeadBgViewHolder(itemView)
        }
    }

    companion object {

        private class GradientBgFactory {
            fun createGradientDrawable(gradientStart: String, cornerDp: Int): Drawable {
                // A single color such as "#FF0000" gives a solid fill with both stops equal, while
                // "#FF0000,#0000FF" runs from red at the top to blue at the bottom. Entries past
                // the second are ignored, and Color.parseColor throws on any entry it cannot
                // parse.
                val gradientBgColors = gradientStart.split(",")
                val gradientClolor:  IntArray
                gradientClolor = if (gradientBgColors.size == 1) {
                    intArrayOf(Color.parseColor(gradientBgColors[0]), Color.parseColor(gradientBgColors[0]))
                } else {
                    intArrayOf(Color.parseColor(gradientBgColors[0]), Color.parseColor(gradientBgColors[1]))
                }
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientClolor)
                gradientDrawable.cornerRadius = UiUtils.dpToPx(cornerDp.toFloat()).toFloat()
                return gradientDrawable
            }
        }

        private val gradientFactory = GradientBgFactory()

        @JvmStatic
        fun createGradientDrawable(gradientStart: String, cornerDp: Int): Drawable =
            gradientFactory.createGradientDrawable(gradientStart, cornerDp)
    }
}
