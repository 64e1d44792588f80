/*
 * Holds the settings for one activity's system bars: colors, dark navigation font, fit and
 * full-screen flags, bar mode, and enable switches. clone produces a shallow copy of these
 * settings.
 */
package app.ui.immersion;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.util.HashMap;

public final class BarConfig implements Cloneable {
    @ColorInt
    public int backgroundColor = 0;
    public int fadeStatusBarColor = Color.BLACK;
    public boolean fits = true;
    public boolean fullScreen = false;
    @ColorInt
    public int navigationBarColor = Color.BLACK;
    @ColorInt
    public int navigationBarDividerColor = Color.BLACK;
    public boolean navigationDarkFont = false;
    public int barMode = 4;
    @ColorInt
    public int statusBarColor = Color.BLACK;
    /**
     * clone copies only this reference, so a clone shares the same map with its source.
     */
    public HashMap<String, Object> viewTags = new HashMap<>();
    /**
     * NavigationBarObserver shows and sizes the navigation bar view only while both this and
     * keyboardEnabled are true. Otherwise it hides the view.
     */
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
