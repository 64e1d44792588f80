/*
 * Abstract binding that holds an ImageView and a TextView, stored as image and text. It passes
 * zero observable fields to ViewDataBinding, so nothing is watched for changes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    // 初始化声明好的控件
    public ImageTextBinding(Object obj, View view, ImageView icon, TextView content) {
        super(obj, view, 0);
        this.image = icon;
        this.text = content;
    }
}
