/*
 * Abstract binding holding fourteen views: a TitleBar, three RelativeLayouts, a RoundLinearLayout,
 * a LinearLayout, five ImageViews and three TextViews. The static inflate builds one from a layout
 * through DataBindingUtil. The constructor copies its parameters into fields whose names differ
 * from the parameter names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.pelrotia.framework.ui.RoundLinearLayout;

public abstract class TitleBarBinding extends ViewDataBinding {

    // 声明需要绑定到XML文件中的控件
    @NonNull
    public final ImageView firstImage;
    public static final int DEFAULT_ID = 0;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final LinearLayout linearPanel;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final RelativeLayout fourthLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final RoundLinearLayout roundPanel;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final RelativeLayout secondLayout;

    // 初始化声明好的控件
    public TitleBarBinding(Object obj, View view, ImageView firstImage, ImageView secondImage, RelativeLayout firstLayout, RoundLinearLayout actionPanel, RelativeLayout actionLayout, RelativeLayout fourthLayout, ImageView actionImage, TextView secondTitle, ImageView icon5, LinearLayout ll, ImageView icon6, TextView firstTitle, TextView secondEnTitle, TitleBar titleBar) {
        // Parameters map to fields by position, not by name. actionPanel becomes roundPanel,
        // actionLayout becomes secondLayout, actionImage becomes thirdImage and secondTitle
        // becomes thirdLabel. secondEnTitle becomes secondLabel, icon5 and icon6 become
        // fourthImage and fifthImage, and ll becomes linearPanel.
        super(obj, view, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLayout = firstLayout;
        this.roundPanel = actionPanel;
        this.secondLayout = actionLayout;
        this.fourthLayout = fourthLayout;
        this.thirdImage = actionImage;
        this.thirdLabel = secondTitle;
        this.fourthImage = icon5;
        this.linearPanel = ll;
        this.fifthImage = icon6;
        this.firstLabel = firstTitle;
        this.secondLabel = secondEnTitle;
        this.titleBar = titleBar;
    }

    /**
     * Inflates activity_avatar_share and binds it through the app's binder mapper.
     */
    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent set to false returns a detached view tree, so the
        // caller has to add getRoot() to a hierarchy; DataBindingUtil's mapper chooses the
        // concrete binding class.
        return DataBindingUtil.inflate(inflater, com.pelrotia.avatar.R.layout.activity_avatar_share, null, false);
    }
}
