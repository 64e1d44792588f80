/*
 * Sets a view's top margin to the status bar height. The height is read once from the system dimen
 * status_bar_height and cached in a static field.
 */
package app.common;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public final class StatusBarUtils {

    /**
     * -404 marks that the height has not been read yet.
     */
    public static int statusBarHeight = -404;

    public static void applyStatusBarMargin(Activity activity, View view) {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int height;
        if (statusBarHeight != -404) {
            height = statusBarHeight;
        } else {
            int resourceId =
                    activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            height = activity.getResources().getDimensionPixelSize(resourceId);
            // When the resource gives 0, 25 dp is used instead; for example, 25 dp at density 3 is
            // 75 px.
            if (height == 0) {
                height =
                        Math.round(
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        25.f,
                                        activity.getResources().getDisplayMetrics()));
            }
            statusBarHeight = height;
        }

        // The existing top margin is replaced, not added to; only the params object changes here.
        mlp.topMargin = 0 + height;
    }
}
