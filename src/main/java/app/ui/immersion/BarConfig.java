package app.ui.immersion;

import androidx.annotation.ColorInt;

import java.util.HashMap;

/**
 * Per-activity bar settings read by ImmersionBar and NavigationBarObserver.
 */
public final class BarConfig implements Cloneable {
    @ColorInt
    public int backgroundColor = 0;
    public int fadeStatusBarColor = -16777216;
    public boolean fits = true;
    public boolean fullScreen = false;
    @ColorInt
    public int navigationBarColor = -16777216;
    @ColorInt
    public int navigationBarDividerColor = -16777216;
    public boolean navigationDarkFont = false;
    public int barMode = 4;
    @ColorInt
    public int statusBarColor = -16777216;
    public HashMap<String, Object> viewTags = new HashMap<>();
    public boolean barEnabled = true;
    public boolean keyboardEnabled = true;

    public BarConfig() {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        BarConfig copy;
        try {
            copy = (BarConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = null;
        }
        return copy;
    }
}
