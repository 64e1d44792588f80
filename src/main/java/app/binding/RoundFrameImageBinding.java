/*
 * Holds three views from a layout with a FrameLayout root for plain view binding, without data
 * binding. The constructor stores the root, an ImageView and a RoundFrameLayout, and getRoot
 * returns that same FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.framework.ui.RoundFrameLayout;

public final class RoundFrameImageBinding implements ViewBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RoundFrameLayout roundFrame;

    // 初始化声明好的控件
    public RoundFrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull RoundFrameLayout roundFrame) {
        this.rootView = rootView;
        this.image = image;
        this.roundFrame = roundFrame;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        // Returns the FrameLayout that was passed to the constructor, typed as View.
        return rootView;
    }
}
