/*
 * On each content change, recomputes screen metrics and sizes, places, and shows or hides the
 * ImmersionBar's navigation bar placeholder view. It then pads the content view's bottom or right
 * edge by the bar's size. Along the way it writes shared ImmersionBar state: layoutConfig, the
 * cached navigation bar height and width, and the recorded padding.
 */
package app.ui.immersion;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class NavigationBarObserver extends ContentObserver {
    public final ImmersionBar immersionBar;
    public final View navigationBarView;

    public NavigationBarObserver(ImmersionBar immersionBar, Handler handler, View view) {
        super(handler);
        this.immersionBar = immersionBar;
        this.navigationBarView = view;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // When either switch is off, the placeholder is only hidden and the padding is left as it
        // is.
        if (this.immersionBar.barParams.barEnabled && this.immersionBar.barParams.keyboardEnabled) {
            // Metrics are rebuilt on every change, so orientation and bar sizes reflect the
            // current screen.
            this.immersionBar.layoutConfig = new ScreenMetrics(this.immersionBar.activity);
            // The current padding is the starting point. If the activity or its content resolver
            // is missing, this padding is reapplied unchanged.
            int paddingBottom = this.immersionBar.contentView.getPaddingBottom();
            int paddingRight = this.immersionBar.contentView.getPaddingRight();
            if (!(this.immersionBar.activity == null || this.immersionBar.activity.getContentResolver() == null)) {
                // A setting value of 1 hides the placeholder and sets both the bottom and right
                // padding to 0.
                if (Settings.System.getInt(this.immersionBar.activity.getContentResolver(), "navigationbar_is_min", 0) == 1) {
                    this.navigationBarView.setVisibility(View.GONE);
                    // VdsAgent is notified of each visibility change made in this method.
                    VdsAgent.onSetViewVisibility(this.navigationBarView, View.GONE);
                    paddingBottom = 0;
                    paddingRight = 0;
                } else {
                    // Filled only while zero, so a size learned on an earlier change is kept.
                    if (this.immersionBar.navigationBarHeight == 0) {
                        this.immersionBar.navigationBarHeight = this.immersionBar.layoutConfig.navigationBarHeight;
                    }
                    if (this.immersionBar.navigationBarWidth == 0) {
                        this.immersionBar.navigationBarWidth = this.immersionBar.layoutConfig.navigationBarWidth;
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.navigationBarView.getLayoutParams();
                    // A bottom bar turns its height into the bottom padding and the placeholder's
                    // height. A side bar turns its width into the right padding and the
                    // placeholder's width. The other side is set to 0. For example, in portrait
                    // with a cached height of 126, the bottom padding is 126 and the right padding
                    // is 0.
                    if (this.immersionBar.layoutConfig.isNavigationAtBottom()) {
                        paddingBottom = this.immersionBar.navigationBarHeight;
                        layoutParams.height = paddingBottom;
                        layoutParams.gravity = Gravity.BOTTOM;
                        paddingRight = 0;
                    } else {
                        paddingRight = this.immersionBar.navigationBarWidth;
                        layoutParams.width = paddingRight;
                        layoutParams.gravity = Gravity.END;
                        paddingBottom = 0;
                    }
                    this.navigationBarView.setLayoutParams(layoutParams);
                    this.navigationBarView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(this.navigationBarView, View.VISIBLE);
                }
            }
            // The top padding is kept, and setPadding forces the left padding to 0.
            this.immersionBar.setPadding(this.immersionBar.contentView.getPaddingTop(), paddingRight, paddingBottom);
            return;
        }
        this.navigationBarView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.navigationBarView, View.GONE);
    }
}
