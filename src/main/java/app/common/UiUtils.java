/*
 * Static UI helpers that use the application context from AppContext for resources, system
 * services, the clipboard and the keyboard. They also find the Activity behind a View.
 * createUserBackground uses the user's bgColor through createGradientBackground when it is
 * present. Otherwise it picks one of four drawable pairs from the user id. The gradient takes its
 * colours according to isLightMode. Several methods are second names for others.
 */
package app.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;
import com.pelrotia.framework.R;
import com.pelrotia.framework.domain.User;
import com.pelrotia.framework.domain.UserBgColor;

public final class UiUtils {

    public static void copyToClipboard(String label, String text) {
        ClipboardManager clipboard =
                (ClipboardManager)
                        AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // A view's context can be a wrapper around the Activity, so base contexts are unwrapped
        // until an Activity appears. The result is null when the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        return findActivity(view);
    }

    public static int getRealScreenHeight() {
        Display display =
                ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            // Reflection on getRealMetrics gives the full display height. If that throws or gives
            // 0, the height from the app's display metrics is used.
            Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, metrics);
            realHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return realHeight > 0 ? realHeight : getScreenHeight();
    }

    public static int parseColor(String code) {
        try {
            if (code == null || code.isEmpty()) {
                return Color.TRANSPARENT;
            }

            // A bare hex value gets its "#": "ff0000" becomes "#ff0000", which is opaque red. A
            // null, empty or unparsable code gives Color.TRANSPARENT.
            if (!code.contains("#")) {
                code = "#" + code;
            }

            return Color.parseColor(code);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    @Nullable
    public static Drawable createUserBackground(User user) {
        if (user == null) {
            return null;
        }

        if (user.bgColor != null) {
            return createGradientBackground(user.bgColor, 0);
        }

        // The drawable comes from the last octal digit of the numeric user id, taken mod 4. For
        // example, id 10 is octal "12", and its last digit 2 selects the third pair. The digit is
        // always 0 to 7, so one of the four cases always matches. A non-numeric id throws
        // NumberFormatException out of this method.
        String uidInBase8 = Long.toOctalString(Long.parseLong(user.id));
        int lastNum = Integer.parseInt(uidInBase8.substring(uidInBase8.length() - 1));
        int resId;
        switch (lastNum % 4) {
            case 0:
                resId = user.isGirl() ? R.drawable.bg_user_girl1 : R.drawable.bg_user_boy1;
                return getDrawableRes(resId);
            case 1:
                resId = user.isGirl() ? R.drawable.bg_user_girl2 : R.drawable.bg_user_boy2;
                return getDrawableRes(resId);
            case 2:
                resId = user.isGirl() ? R.drawable.bg_user_girl3 : R.drawable.bg_user_boy3;
                return getDrawableRes(resId);
            case 3:
                resId = user.isGirl() ? R.drawable.bg_user_girl4 : R.drawable.bg_user_boy4;
                return getDrawableRes(resId);
            default:
                break;
        }

        return null;
    }

    @Nullable
    public static Drawable createGradientBackground(UserBgColor userBgColor, int cornerRadius) {
        try {
            String[] splitColors;
            // The chosen string holds two comma-separated colours, top then bottom. With fewer
            // than two parts the index throws, and the catch returns null.
            if (isLightMode()) {
                splitColors = userBgColor.common.white.split(",");
            } else {
                splitColors = userBgColor.common.dark.split(",");
            }

            int topColor = parseColor(splitColors[0]);
            int bottomColor = parseColor(splitColors[1]);

            GradientDrawable gradientDrawable =
                    new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {topColor, bottomColor});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The corner radius is in pixels; 0 gives square corners.
            gradientDrawable.setCornerRadius(cornerRadius);
            return gradientDrawable;
        } catch (Exception e) {
            MDLog.printErrStackTrace("FRAMEWORK", e);
            return null;
        }
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager)
                        AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 非夜间模式时返回 true
    public static boolean isLightMode() {
        // When following the system, the night bit of the app configuration decides. Any explicit
        // mode other than MODE_NIGHT_YES counts as light.
        if (AppCompatDelegate.getDefaultNightMode()
                == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return (AppContext.getContext()
                                    .getApplicationContext()
                                    .getResources()
                                    .getConfiguration()
                                    .uiMode
                            & Configuration.UI_MODE_NIGHT_YES)
                    != Configuration.UI_MODE_NIGHT_YES;
        } else {
            return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
        }
    }

    public static View inflateLayout(@LayoutRes int layoutResId) {
        // Inflated with the application context and no parent, so the root's layout params from
        // XML are not applied.
        return LayoutInflater.from(AppContext.getContext()).inflate(layoutResId, null);
    }

    public static int dpToPx(float dp) {
        final float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getColorCompat(int colorResId) {
        return ContextCompat.getColor(AppContext.getContext(), colorResId);
    }

    public static int getDimenPixelSize(int dimenResId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(dimenResId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public static Drawable getDrawableRes(int resId) {
        // Loaded from application resources without an activity theme.
        return AppContext.getContext().getResources().getDrawable(resId);
    }

    public static int dipToPx(final float dipSize) {
        // Same conversion as dpToPx, but through TypedValue and Math.round.
        return Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dipSize, getDisplayMetrics()));
    }

    public static int getScreenHeight() {
        // Height from the app's display metrics, which can be less than getRealScreenHeight.
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static String getStringRes(int resId) {
        return AppContext.getContext().getResources().getString(resId);
    }

    public static int spToPx(final float spSize) {
        // Scaled by the display metrics, so the result follows the user's font size setting.
        return Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, getDisplayMetrics()));
    }

    // getDrawableRes, getStringRes and findActivity under the names some callers use.
    public static Drawable getDrawable(int resId) {
        return getDrawableRes(resId);
    }

    public static String getString(int resId) {
        return getStringRes(resId);
    }

    public static Activity getActivity(View view) {
        return findActivity(view);
    }
}
