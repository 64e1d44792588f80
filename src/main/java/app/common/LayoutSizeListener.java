/*
 * Reports a view's new width and height once, as an int array of width then height. This happens
 * on the first layout that changes the size to non-zero values, after which the listener
 * unregisters itself. It must be added to the same view it stores, because removal goes through
 * that field and not the callback's argument.
 */
package app.common;

import android.view.View;

import androidx.core.util.Consumer;

public final class LayoutSizeListener implements View.OnLayoutChangeListener {

    public final Consumer callback;
    public final View view;

    @Override
    public final void onLayoutChange(View view, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int newWidth = newRight - newLeft;
        int newHeight = newBottom - newTop;
        // True when width or height differs from the old bounds, so a layout that only moves the
        // view keeps it registered.
        boolean sizeChanged = (oldRight - oldLeft == newWidth && oldBottom - oldTop == newHeight ? 0 : 1) != 0;
        if (sizeChanged && newWidth != 0 && newHeight != 0) {
            callback.accept(new int[]{newWidth, newHeight});
            this.view.removeOnLayoutChangeListener(this);
        }
    }

    public LayoutSizeListener(Consumer callback, View view) {
        this.callback = callback;
        this.view = view;
    }
}
