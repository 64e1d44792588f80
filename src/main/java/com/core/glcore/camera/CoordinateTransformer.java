/*
 * Builds one Matrix at construction from the camera characteristics and the preview rectangle;
 * toCameraSpace only maps through it, so another preview size or camera needs a new instance.
 */
package com.core.glcore.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

/**
 * Maps rectangles on the preview (view pixels) to the camera2 sensor's active-array coordinates,
 * taking the sensor orientation and the front camera's mirroring into account.
 */
public class CoordinateTransformer {
    private final Matrix mPreviewToCameraTransform;

    public CoordinateTransformer(CameraCharacteristics characteristics, RectF previewRect) {
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        boolean mirror = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        // Without an active-array size the -1000..1000 square is used instead.
        RectF activeRect = active == null ? new RectF(-1000, -1000, 1000, 1000) : new RectF(active);

        // Preview -> normalized (-1..1), mirrored and turned back by the sensor orientation,
        // -> the sensor's active array.
        Matrix previewToNormalized = new Matrix();
        previewToNormalized.setRectToRect(previewRect, new RectF(-1, -1, 1, 1), Matrix.ScaleToFit.FILL);
        Matrix normalizedToCamera = new Matrix();
        normalizedToCamera.setScale(mirror ? -1 : 1, 1);
        // Rotates by minus the sensor orientation, null taken as 0: with 90, the normalized point
        // (1, 0) lands at (0, -1).
        normalizedToCamera.postRotate(-(orientation == null ? 0 : orientation));
        Matrix unitToActive = new Matrix();
        unitToActive.setRectToRect(new RectF(-1, -1, 1, 1), activeRect, Matrix.ScaleToFit.FILL);

        // postConcat applies each step after the previous one, so points go from preview to
        // normalized, then through mirror and rotation, then into the active array.
        mPreviewToCameraTransform = new Matrix(previewToNormalized);
        mPreviewToCameraTransform.postConcat(normalizedToCamera);
        mPreviewToCameraTransform.postConcat(unitToActive);
    }

    public RectF toCameraSpace(RectF source) {
        RectF result = new RectF();
        // mapRect gives the bounding box of the mapped corners, so a rotated rectangle still comes
        // out axis-aligned.
        mPreviewToCameraTransform.mapRect(result, source);
        return result;
    }
}
