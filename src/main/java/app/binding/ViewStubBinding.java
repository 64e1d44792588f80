/*
 * Abstract binding that keeps one ViewStubProxy as viewStub and registers no observable fields;
 * the stub is supplied through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ViewStubBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final ViewStubProxy viewStub;

    // 初始化声明好的控件
    public ViewStubBinding(Object obj, View view, ViewStubProxy viewStub) {
        super(obj, view, 0);
        this.viewStub = viewStub;
    }
}
