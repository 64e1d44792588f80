/*
 * Computes a width and height for a view from Android measure specs. Unless both sides are fixed,
 * the result keeps a given width-to-height ratio. The caller builds it with the ratio, calls
 * measure with the two specs, then reads the results through the getters. The getters throw until
 * measure has run once, and each later measure call overwrites the stored results.
 */
package app.common;

import android.view.View;

public final class AspectRatioMeasurer
{
    /**
     * Width divided by height: width is height times this value, and height is width divided by
     * it.
     */
    public double aspectRatio;
    /**
     * Null until measure runs; the getters use null to detect that case.
     */
    public Integer measuredWidth;
    public Integer measuredHeight;

    /**
     * Aspect ratio.
     *
     * @param aspectRatio the aspect ratio
     */
    public AspectRatioMeasurer(double aspectRatio)
    {

        this.aspectRatio = aspectRatio;
        measuredWidth = null;
        measuredHeight = null;
    }

    /**
     * Gets measured width.
     *
     * @return the measured width
     */
    public int getMeasuredWidth()
    {
        if (measuredWidth == null)
        {
            throw new IllegalStateException(
                    "You need to run measure() before trying to get measured dimensions");
        }
        return measuredWidth;
    }

    /**
     * Gets measured height.
     *
     * @return the measured height
     */
    public int getMeasuredHeight()
    {
        if (measuredHeight == null)
        {
            throw new IllegalStateException(
                    "You need to run measure() before trying to get measured dimensions");
        }
        return measuredHeight;
    }


    public void measure(int widthMeasureSpec, int heightMeasureSpec)
    {
        double aspectRatio = this.aspectRatio;
        // UNSPECIFIED means no limit, so the bound becomes Integer.MAX_VALUE; for AT_MOST and
        // EXACTLY the spec's size is the bound.
        int maxWidth = (View.MeasureSpec.getMode(widthMeasureSpec)
                == View.MeasureSpec.UNSPECIFIED)
                ? Integer.MAX_VALUE
                : View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = (View.MeasureSpec.getMode(heightMeasureSpec)
                == View.MeasureSpec.UNSPECIFIED)
                ? Integer.MAX_VALUE
                : View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // With both sides fixed the ratio is ignored and the given sizes are used as they are.
        if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY)
        {
            measuredWidth = maxWidth;
            measuredHeight = maxHeight;
        }
        else if (heightMode == View.MeasureSpec.EXACTLY)
        {
            // Height is fixed, so width follows from height times the ratio but never passes the
            // width bound. For example, height 300, ratio 1.5 and width bound 400 give min(400,
            // 450) = 400.
            int computedWidth = (int) Math.min(maxWidth, maxHeight * aspectRatio);
            measuredWidth = computedWidth;
            measuredHeight = maxHeight;
        }
        else if (widthMode == View.MeasureSpec.EXACTLY)
        {
            // Width is fixed, so height is width divided by the ratio, capped by the height bound.
            // For example, width 600 and ratio 2 give 300 when the height bound is at least 300.
            int computedHeight = (int) Math.min(maxHeight, maxWidth / aspectRatio);
            measuredWidth = maxWidth;
            measuredHeight = computedHeight;
        }
        else
        {
            // Neither side is fixed, so the side that limits decides. With ratio 2 and bounds
            // 500x200, 500 > 400 gives 400x200. With bounds 300x200 the test fails and the result
            // is 300x150.
            if (maxWidth > aspectRatio * maxHeight)
            {
                // The int cast truncates toward zero, so a fractional width is rounded down.
                int computedWidth = (int) (maxHeight * aspectRatio);
                measuredWidth = computedWidth;
                measuredHeight = maxHeight;
            }
            else
            {
                int computedHeight = (int) (maxWidth / aspectRatio);
                measuredWidth = maxWidth;
                measuredHeight = computedHeight;
            }
        }
    }
}
