/*
 * Renders a view offscreen. capture forces an exact size, lays the view out at the origin and
 * draws it on a canvas backed by a new ARGB_8888 bitmap.
 */
package share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view, laid out at a given size, into a bitmap.
 */
public final class ViewCapture {

    private ViewCapture() {
    }

    /** The view measured and laid out at width x height px and drawn; null for a zero size. */
    public static Bitmap capture(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        // EXACTLY fixes both sizes, whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The view keeps this size and position until it is laid out again.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
