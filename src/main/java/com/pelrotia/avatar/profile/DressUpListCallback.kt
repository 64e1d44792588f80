/*
 * When the user request succeeds, builds one icon per dress entry of the page in the overlay's
 * content layout, then marks the user's current cloth colour as selected.
 */
package com.pelrotia.avatar.profile

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.SourceDressData
import com.pelrotia.framework.domain.User
import com.pelrotia.imageloaderx.ext.loadWithCorner
import app.binding.FrameImageBinding
import app.common.UiUtils
import network.BaseObserver

/** Fills the dress-up list with the cloth colours once the user is known, selecting the user's colour. */
class DressUpListCallback(private val data: CommonPage<SourceDressData>, private val view: DressUpOverlayView) :
    BaseObserver<User>() {
    override fun handleData(user: User) {
        // Each call appends after whatever contentLayout already holds. An empty list adds nothing
        // but still selects the user's colour.
        data.list.forEach { dressData ->
            val item = UiUtils.inflateLayout(R.layout.view_dress_up_select_item)
            // If there is no binding, the item is still added, only without an icon or a click.
            val viewBinding = DataBindingUtil.bind<FrameImageBinding>(item)
            viewBinding?.preview?.loadWithCorner(dressData.icon, UiUtils.dpToPx(48f))
            viewBinding?.container?.setSafeOnClickListener {
                view.updateSelection(dressData, true)
            }
            // The tag keeps the dress entry together with its view.
            item.tag = dressData
            view.binding.contentLayout.addView(item,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Leaves a 15 dp gap after each icon, converted to pixels by UiUtils.
                    marginEnd = UiUtils.dpToPx(15f)
                })
        }
        // The selection taken from the user's data passes false, while a click passes true. With
        // no colour, nothing is selected here.
        user.clothColor?.let { view.updateSelection(it, false) }
    }
}
