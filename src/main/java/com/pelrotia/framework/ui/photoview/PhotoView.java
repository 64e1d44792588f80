/*
 * Subclasses uk.co.senab.photoview.PhotoView without adding behaviour. Each of the three view
 * constructors passes its arguments straight to the matching superclass constructor, so the type
 * can be inflated from layout XML.
 */
package com.pelrotia.framework.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of the picture viewer: pinch and double-tap zoom, drag and fling of the
 * zoomed image. The work is done by Chris Banes' PhotoView (com.github.chrisbanes.photoview).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
