/*
 * Analyses a two-colour BitMatrix. It counts colour transitions along straight lines between
 * points, maps a four-corner region onto a width-by-height matrix, and tallies how often points
 * recur. traceLine returns Crossing records, which CrossCountComparator orders by transition
 * count. The matrix and the LineSampler built from it are fixed at construction.
 */
package app.grid;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import app.core.Point2;
import app.core.TransformException;
import app.detection.LineSampler;
import app.imaging.BitMatrix;
import app.imaging.ImageWarper;
import app.imaging.PerspectiveTransform;

public final class GridTracer {
    public final BitMatrix bitMatrix;
    public final LineSampler lineSampler;

    public GridTracer(BitMatrix image) throws TransformException {
        bitMatrix = image;
        // The sampler gets the image centre, halved with integer division, so a 101 by 75 image
        // gives 50 and 37.
        lineSampler = new LineSampler(image, 10, bitMatrix.width / 2, bitMatrix.height / 2);
    }

    public static void countPoint(Map<Point2, Integer> map, Point2 point) {
        Integer num = map.get(point);
        // An absent point starts at 1, and a point already counted twice becomes 3.
        map.put(point, num != null ? num + 1 : 1);
    }

    public static BitMatrix warpPerspective(BitMatrix bitMatrix, Point2 topLeft, Point2 bottomLeft, Point2 bottomRight, Point2 topRight, int width, int height) throws TransformException {
        ImageWarper imageWarper = ImageWarper.INSTANCE;
        float maxX = width - 0.5f;
        float maxY = height - 0.5f;
        // The output pixel centres, from (0.5, 0.5) to (width - 0.5, height - 0.5), with 20.5 for
        // a width of 21, are paired in clockwise order with topLeft, topRight, bottomRight and
        // bottomLeft.
        return imageWarper.warp(bitMatrix, width, height, PerspectiveTransform.quadToQuad(0.5f, 0.5f, maxX, 0.5f, maxX, maxY, 0.5f, maxY,
                topLeft.x, topLeft.y,
                topRight.x, topRight.y,
                bottomRight.x, bottomRight.y,
                bottomLeft.x, bottomLeft.y));
    }

    public final boolean isInBounds(Point2 point) {
        float x = point.x;
        if (x >= 0.0f && x < bitMatrix.width) {
            float y = point.y;
            // x may equal 0, but y must be above 0; both must stay below the matrix size.
            return y > 0.0f && y < bitMatrix.height;
        }
        return false;
    }

    // 沿直线（Bresenham）统计颜色变化次数
    public final Crossing traceLine(Point2 from, Point2 to) {
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        // For lines steeper than 45 degrees, x and y are swapped by XOR so that x advances one
        // pixel per step. With fromX 3 and fromY 5, the XORs leave fromX 5 and fromY 3.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            fromY ^= fromX;
            fromX ^= fromY;
            fromY ^= fromX;
            toY ^= toX;
            toX ^= toY;
            toY ^= toX;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error term starts at -dx/2 and grows by dy each step, and y moves when it turns
        // positive. From (0,0) to (4,2), it samples (0,0), (1,0), (2,1) and (3,1).
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        boolean inBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        // The loop stops once x reaches toX, so the end pixel itself is not sampled.
        while (fromX != toX) {
            boolean isBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                if (fromY == toY) {
                    break;
                }
                fromY += yStep;
                error -= dx;
            }
            fromX += xStep;
        }
        return new Crossing(from, to, transitions);
    }

    public static final class Crossing {
        public final Point2 start;
        public final Point2 end;
        public final int crossings;

        public Crossing(Point2 start, Point2 end, int crossings) {
            this.start = start;
            this.end = end;
            this.crossings = crossings;
        }

        @Override
        public final String toString() {
            return start + "/" + end + "/" + crossings;
        }
    }

    public static final class CrossCountComparator implements Serializable, Comparator<Crossing> {
        @Override // java.util.Comparator
        public int compare(Crossing first, Crossing second) {
            // Ascending by crossings: 3 against 5 gives -2, so fewer transitions sort first.
            return first.crossings - second.crossings;
        }
    }
}
