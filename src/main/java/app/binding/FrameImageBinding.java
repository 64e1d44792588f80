/*
 * Base binding for a layout holding a FrameLayout and an ImageView. Subclasses map and pass both
 * views, and the zero given to ViewDataBinding means no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameImageBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView preview;

    // 初始化声明好的控件
    public FrameImageBinding(Object obj, View view, FrameLayout container, ImageView preview) {
        super(obj, view, 0);
        this.container = container;
        this.preview = preview;
    }
}
