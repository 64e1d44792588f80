/*
 * Builds Matrix objects that rescale the view-sized frame about one of nine pivots.
 * originalMatrix, fitMatrix and cropMatrix all end in scaleMatrix, with factors that turn the view
 * size into the frame size they want.
 */
package scale;

import android.graphics.Matrix;
import android.graphics.RectF;

import geometry.Size;

/**
 * Matrices for a TextureView that shows a video: the view stretches each frame to its own size,
 * and these matrices bring the frame back to a chosen size and place. A pivot is 1..9: left,
 * centre or right column (1-3, 4-6, 7-9), and within it top, centre or bottom.
 */
public class ScaleCalculator {

    public final Size viewSize;
    public final Size videoSize;
    /** Part of the video, in video pixels, to show over the whole view; null shows all. */
    public RectF cropRect;

    public ScaleCalculator(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    /** Scales the stretched frame by sx, sy about the pivot. */
    public Matrix scaleMatrix(float sx, float sy, int pivot) {
        // Pivot 5 gives column 1 and row 1, the centre. Pivot 3 gives column 0 and row 2, the left
        // bottom corner. Values outside 1..9 are not checked.
        int column = (pivot - 1) / 3;
        int row = (pivot - 1) % 3;
        float px = viewSize.width * column / 2f;
        float py = viewSize.height * row / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }

    /** The video at its own pixel size. */
    public Matrix originalMatrix(int pivot) {
        // For example, a 1080x1920 view and a 720x1280 video give 0.667 on both axes.
        return scaleMatrix(videoSize.width / (float) viewSize.width,
                videoSize.height / (float) viewSize.height, pivot);
    }

    /** The whole video inside the view, proportions kept. */
    public Matrix fitMatrix(int pivot) {
        // View 1080x1920 with video 1920x1080: the ratios are 0.5625 and 1.78. The min, 0.5625,
        // makes the video 1080x607.5, so sx is 1 and sy is 0.316.
        float scale = Math.min(viewSize.width / (float) videoSize.width,
                viewSize.height / (float) videoSize.height);
        return scaledVideo(scale, pivot);
    }

    /** The video covering the whole view, proportions kept, the overflow cut. */
    public Matrix cropMatrix(int pivot) {
        // Same sizes: the max, 1.78, makes the video 3413x1920, so sx is 3.16 and sy is 1. The
        // part past the view is cut.
        float scale = Math.max(viewSize.width / (float) videoSize.width,
                viewSize.height / (float) videoSize.height);
        return scaledVideo(scale, pivot);
    }

    private Matrix scaledVideo(float scale, int pivot) {
        // The scaled video size is divided by the view size, because the frame starts out
        // stretched to the view.
        return scaleMatrix(videoSize.width * scale / viewSize.width,
                videoSize.height * scale / viewSize.height, pivot);
    }
}
