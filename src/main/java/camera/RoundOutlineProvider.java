/*
 * The shape is recomputed from the view's current width and height each time its outline is
 * requested.
 */
package camera;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.pelrotia.avatar.login.photo.RoundTextureView;

/**
 * Rounds the camera preview: a RoundTextureView with a radius gets those corners, any other view
 * (or a radius of 0) the circle that fits it, the face frame of the onboarding photo.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        int radius = view instanceof RoundTextureView ? ((RoundTextureView) view).getRadius() : 0;
        if (radius > 0) {
            outline.setRoundRect(0, 0, width, height, radius);
        } else {
            int side = Math.min(width, height);
            // The circle is centred along the longer side: a 300 by 400 view gets the circle from
            // (0, 50) to (300, 350).
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            outline.setOval(left, top, left + side, top + side);
        }
    }
}
