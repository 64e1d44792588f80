/*
 * Adds two pager helpers. setCurrentItem on ViewPager2 animates a page change over a chosen
 * duration. It runs a ValueAnimator and feeds each frame's pixel step into a fake drag, which
 * begins when the animation starts and ends when it finishes. onPageChangeListener on ViewPager
 * passes only page selections to a lambda.
 */
package com.pelrotia.commonuitl.ext

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/************************************************************** ViewPager2 setCurrentItem  */
@SuppressLint("FakeDrag")
fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    distance: Int = width * 3 / 4) {
    // For jumps of more than one page, the pager's own smooth scroll runs first. The animation
    // below is then sized from currentItem as read after that call.
    if (abs(item - currentItem) > 1) { // 跳动幅度太大
        setCurrentItem(item, true)
    }
    // 要移动多个item则乘以item的距离
    val animator = ValueAnimator.ofInt(0, distance * (item - currentItem))
    //fakeDrag的思想是通过在动画中不断重设移动的距离值来模拟拖动
    var previousValue = 0
    // Animated values are cumulative, so each frame drags by the difference from the previous
    // value: values 0, 300, 540 give drags of -300 and then -240. The sign is flipped because a
    // fake drag moves like a finger, against the direction of travel.
    animator.addUpdateListener { animation: ValueAnimator ->
        val currentValue = animation.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    //添加监听，拖动开始时请求触摸事件，动画结束时取消触摸
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {
            beginFakeDrag()
        }
        override fun onAnimationEnd(animator: Animator?) {
            endFakeDrag()
        }
        // Calling cancel() on the animator also triggers onAnimationEnd, so endFakeDrag still
        // runs.
        override fun onAnimationCancel(animator: Animator?) {}
        override fun onAnimationRepeat(animator: Animator?) { }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}
/************************************************************** ViewPager 事件监听  */
// 选中第几页
fun ViewPager.onPageChangeListener(pageChangedAction: (Int) -> Unit) {
    // Each call adds another listener, and none is removed here.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            pageChangedAction.invoke(position)
        }
    })
}
