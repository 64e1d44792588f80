package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

/**
 * Abstract binding for a layout with a RecyclerView and a TitleBar, stored as list and titleBar;
 * the zero passed to ViewDataBinding declares no observable fields to watch.
 */
public abstract class RecyclerTitleBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TitleBar titleBar;

    // 初始化声明好的控件
    public RecyclerTitleBinding(Object obj, View view, RecyclerView recyclerView, TitleBar toolbar) {
        super(obj, view, 0);
        this.list = recyclerView;
        this.titleBar = toolbar;
    }
}
