/*
 * Abstract binding that exposes one LinearLayout as content and tracks no observable fields; the
 * value passed as the defaultTemplate parameter is what ends up in content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContentBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final LinearLayout content;

    // 初始化声明好的控件
    public LinearContentBinding(Object obj, View view, LinearLayout defaultTemplate) {
        super(obj, view, 0);
        this.content = defaultTemplate;
    }
}
