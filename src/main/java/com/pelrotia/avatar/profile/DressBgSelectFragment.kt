/*
 * Shows a bottom sheet of chat room backgrounds fetched from the API, one tagged item view per
 * entry, and reports picks to callers through static callbacks. showFragment must run first,
 * because it stores the current background and both callbacks in companion fields that initView,
 * updateSelection and onDestroy read. Once the list loads, the items are rebuilt and the stored
 * background is highlighted and scrolled to without firing the pick callback. Tapping an item
 * highlights it and forwards it to callback. The title bar's right button fires confirmCallback,
 * and destroying the sheet sends null to callback.
 */
package com.pelrotia.avatar.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.SourceDressData
import com.pelrotia.framework.ui.BaseBottomSheetFragment
import com.pelrotia.imageloaderx.ext.loadWithCorner
import io.reactivex.rxjava3.core.ObservableTransformer
import app.binding.FrameImageTextBinding
import app.binding.TitleScrollBaseBinding
import app.common.UiUtils
import network.BaseObserver
import network.client.SchedulerTransformer
import network.client.ServiceLocator
import androidx.fragment.app.FragmentActivity
import callback.Callback

class DressBgSelectFragment : BaseBottomSheetFragment<TitleScrollBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_bg_select
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getPeekHeight(): Int {
        return UiUtils.getScreenHeight()
    }

    /**
     * Each response clears contentLayout before inflating, so a repeated load replaces the items
     * instead of appending to them. Every item view keeps its SourceDressData in its tag, which
     * updateSelection later compares by id.
     */
    override fun initView() {
        ServiceLocator.instance.api.chatRoomBgList()
            .compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, CommonPage<SourceDressData>>)
            .subscribe(object : BaseObserver<CommonPage<SourceDressData>>() {
                override fun handleData(data: CommonPage<SourceDressData>) {
                    binding.contentLayout.removeAllViews()
                    data.list.forEach { dressData ->
                        val item =
                            UiUtils.inflateLayout(R.layout.view_room_bg_select_item)
                        val viewBinding = DataBindingUtil.bind<FrameImageTextBinding>(item)
                        viewBinding?.image?.loadWithCorner(dressData.icon, UiUtils.dpToPx(56f))
                        viewBinding?.container?.setSafeOnClickListener {
                            // A tap passes true, so the pick is reported through callback.
                            updateSelection(dressData, true)
                        }
                        viewBinding?.label?.text = "${dressData.num}人"
                        item.tag = dressData
                        binding.contentLayout.addView(item,
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                marginEnd = UiUtils.dpToPx(15f)
                            })
                    }
                    // The initial highlight passes false, so the stored background is marked and
                    // scrolled to but callback is not fired for it.
                    updateSelection(curData, false)
                }
            })
    }

    /**
     * Every instance shares these lateinit fields. Reading one before showFragment has assigned it
     * throws UninitializedPropertyAccessException, and a second showFragment call overwrites the
     * values that an already open sheet reads.
     */
    companion object {
        lateinit var callback: Callback<SourceDressData>
        lateinit var confirmCallback: Callback<Void>
        lateinit var curData: SourceDressData

        /** Shows the sheet with [current] selected; picks go to [selected], its confirm to [confirm]. */
        fun showFragment(activity: FragmentActivity, current: SourceDressData, selected: Callback<SourceDressData>, confirm: Callback<Void>) {
            curData = current
            callback = selected
            confirmCallback = confirm
            DressBgSelectFragment().show(activity.supportFragmentManager, "DressBgSelectFragment")
        }
    }

    /**
     * Marks only the children whose tagged id equals data.id and clears the rest. The title shows
     * the count even when no child matches. With isEntity true, the match is reported, and
     * return@forEach just moves on to the next child, so no scroll happens. With false, the match
     * is scrolled to instead.
     */
    fun updateSelection(data: SourceDressData, isEntity: Boolean) {
        binding.titleText.text = "${data.num}人"
        binding.contentLayout.children.forEach { originView ->
            val item = originView
            val viewBinding =
                DataBindingUtil.bind<FrameImageTextBinding>(item)
            val targetData = (originView.tag as? SourceDressData)
            viewBinding?.container?.isSelected = (data.id == targetData?.id)
            if (data.id == targetData?.id) {
                if (isEntity) {
                    callback.onCall(data)
                    return@forEach
                }
                // Scroll the selected item into view, leaving a small margin on its left
                binding.scrollContainer.post(Runnable {
                    binding.scrollContainer.smoothScrollTo(-UiUtils.dpToPx(15f) + item.x.toInt(),
                        0)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // callback receives null on every destroy, including after a pick or a confirm.
        callback.onCall(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                dismiss()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // confirmCallback gets null, because the picked background was already passed to
                // callback when it was tapped.
                confirmCallback.onCall(null)
                dismiss()
            }
        })
    }
}
