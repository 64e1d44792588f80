/*
 * Immutable 2D float point with value equality, plus helpers to measure distance and to put three
 * points in a fixed corner-first order.
 */
package barcode;

import com.google.zxing.common.detector.MathUtils;

/**
 * 简单点
 */
public class Point2 {

    public final float x;
    public final float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reorders the array in place so that index 1 holds the corner and indices 0 and 2 follow a
     * fixed winding; it needs at least three elements. Equal sides favor bc, then ac. E.g.
     * (0,0),(1,0),(0,1): bc is longest, so (0,0) is the corner; the cross product is -1, so X and
     * Z swap, giving (0,1),(0,0),(1,0).
     */
    public static void orderTriangle(Point2[] point2s) {
        //(1):  算出所有模块间的距离
        float abDistance = distance(point2s[0], point2s[1]);
        float bcDistance = distance(point2s[1], point2s[2]);
        float acDistance = distance(point2s[0], point2s[2]);
        Point2 yP;
        Point2 X;
        Point2 Z;
        //最长边所对的点作为拐角点 yP
        if (bcDistance >= abDistance && bcDistance >= acDistance) {
            yP = point2s[0];
            X = point2s[1];
            Z = point2s[2];
        } else if (acDistance >= bcDistance && acDistance >= abDistance) {
            yP = point2s[1];
            X = point2s[0];
            Z = point2s[2];
        } else {
            yP = point2s[2];
            X = point2s[0];
            Z = point2s[1];
        }
        float xVal = yP.x;
        float yVal = yP.y;
        // (2): 叉积为负时交换X和Z点位置，保证固定的绕向
        if (((Z.x - xVal) * (X.y - yVal) - (Z.y - yVal) * (X.x - xVal)) < 0) {
            Point2 temp = X;
            X = Z;
            Z = temp;
        }
        point2s[0] = X;
        point2s[1] = yP;
        point2s[2] = Z;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Point2) {
            Point2 that = (Point2) other;
            // Coordinates are compared with ==, so a NaN coordinate never matches.
            return this.x == that.x && this.y == that.y;
        }
        return false;
    }

    public static float distance(Point2 pattern1, Point2 pattern2) {
        return MathUtils.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y);
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return "(" + x + ',' + y + ')';
    }
}
