/*
 * Stand-in for the click listener of getActivity's TitleBar (com.github.getActivity:TitleBar, served
 * only by JitPack): one callback for each of the bar's three views, each doing nothing unless
 * overridden.
 */
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
