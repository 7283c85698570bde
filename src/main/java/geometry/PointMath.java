/*
 * Small float helpers for points and ranges.
 */
package geometry;

import android.graphics.PointF;

import executor.BuilderUtils;

public abstract class PointMath {
    public static final PointF ZERO = new PointF();

    public static PointF add(PointF pointA, PointF pointB) {
        return new PointF(pointA.x + pointB.x, pointA.y + pointB.y);
    }

    /**
     * If min exceeds max, the result is always min.
     */
    public static float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(max, val));
    }

    /**
     * Both arguments are truncated toward zero first: floorMod(-7.9, 3) uses -7 and 3, giving
     * quotient -2 and remainder -1; the signs differ, so the result is -7 - 3*(-3) = 2. A y
     * strictly between -1 and 1 truncates to 0 and throws ArithmeticException.
     */
    public static int floorMod(float x, float y) {
        int a = (int)x;
        int b = (int)y;
        int quotient = a / b;
        // Round the quotient toward negative infinity when the signs differ
        boolean sameSign = (a ^ b) >= 0;
        int remainder = a % b;
        return a - b * (!sameSign && remainder != 0 ? quotient - 1 : quotient);
    }

    public static float lerp(float start, float end, float delta) {
        return BuilderUtils.interpolate(end, start, delta, start);
    }
}
