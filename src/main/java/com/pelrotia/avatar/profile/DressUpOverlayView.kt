/*
 * Builds an overlay with a title bar and a scrolling row of clothing options, filled from the
 * cloth color list request followed by a user info request. Every constructor runs the same setup:
 * it starts the requests, moves the title bar below the status bar and wires its buttons. Items
 * and selection live only in contentLayout's children, each tagged with its SourceDressData.
 * updateSelection sets the highlight, and the select getter reads it back. Picks go to
 * onClothChangeListener, the right title button sends the highlighted item to
 * onClothChangeConfirmListener, and the left button finishes the hosting activity.
 */
package com.pelrotia.avatar.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.SourceDressData
import app.binding.FrameImageBinding
import app.binding.TitleScrollBinding
import app.common.StatusBarUtils
import app.common.UiUtils
import app.session.ActivityTracker
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

class DressUpOverlayView : FrameLayout {
    /**
     * Property initializers run after the super constructor and before each secondary constructor
     * body, so binding already exists when clotchList and the title bar setup use it.
     */
    val binding = TitleScrollBinding.inflate(LayoutInflater.from(context), this)
    var onClothChangeListener: ((SourceDressData) -> Unit)? = null
    var onClothChangeConfirmListener: ((SourceDressData) -> Unit)? = null

    companion object {
        val defaultValue = 0
    }

    /**
     * Returns the tag of the first child whose container is selected. It returns null when no
     * child is selected or the row is empty, and a selected child without a SourceDressData tag
     * also yields null.
     */
    private val select: SourceDressData?
        get() {
            binding.contentLayout.children.forEach {
                val viewBinding = DataBindingUtil.bind<FrameImageBinding>(it)
                val targetData = (it.tag as? SourceDressData)
                if (viewBinding?.container?.isSelected == true) {
                    return targetData
                }
            }
            return null
        }

    constructor(context: Context) : super(context) {
        clotchList()
        StatusBarUtils.applyStatusBarMargin(ActivityTracker.activity, binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                // finish targets the activity found from the title bar, not
                // ActivityTracker.activity.
                UiUtils.findActivity(binding.titleBar).finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                // When nothing is selected, the confirm listener is not called.
                select?.apply {
                    onClothChangeConfirmListener?.invoke(this)
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clotchList()
        StatusBarUtils.applyStatusBarMargin(ActivityTracker.activity, binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                UiUtils.findActivity(binding.titleBar).finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                select?.apply {
                    onClothChangeConfirmListener?.invoke(this)
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        clotchList()
        StatusBarUtils.applyStatusBarMargin(ActivityTracker.activity, binding.titleBar)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                UiUtils.findActivity(binding.titleBar).finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                select?.apply {
                    onClothChangeConfirmListener?.invoke(this)
                }
            }
        })
    }

    /**
     * Marks only the child whose tagged id matches data.id, with no title update. With isEntity
     * true, the match goes to onClothChangeListener, nothing is reported if that listener is
     * unset, and scrolling is skipped. With false, the match is scrolled into view after layout;
     * for example, x = 300 px and a 45 px margin give 255.
     */
    fun updateSelection(data: SourceDressData, isEntity: Boolean) {
        binding.contentLayout.children.forEach { originView ->
            val item = originView
            val viewBinding = DataBindingUtil.bind<FrameImageBinding>(item)
            val targetData = (originView.tag as? SourceDressData)
            viewBinding?.container?.isSelected = (data.id == targetData?.id)
            if (data.id == targetData?.id) {
                if (isEntity) {
                    onClothChangeListener?.invoke(data)
                    return@forEach
                }
                // Scroll the selected item into view, leaving a small margin on its left
                binding.scrollView.post(Runnable {
                    binding.scrollView.smoothScrollTo(-UiUtils.dpToPx(15f) + item.x.toInt()
                        , 0)
                })
            }
        }
    }

    /**
     * The two requests run in sequence. The color list response clears the old items, then the
     * user info request starts, with the page and this view handed to DressUpListCallback as its
     * observer.
     */
    private fun clotchList() {
        RequestHelper.request(ServiceLocator.instance.api.clothColorList(),
            object : BaseObserver<CommonPage<SourceDressData>>() {
                override fun handleData(data: CommonPage<SourceDressData>) {
                    binding.contentLayout.removeAllViews()
                    RequestHelper.request(
                        ServiceLocator.instance.api.getUserInfo(ActivityTracker.userId()),
                        DressUpListCallback(data, this@DressUpOverlayView))
                }
            })
    }
}
