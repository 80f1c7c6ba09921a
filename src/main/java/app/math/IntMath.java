/*
 * Integer helpers. clamp first checks that min is not above max, then bounds the value to that
 * range, so clamp(15, 0, 10) is 10. toIntSaturated narrows a long, pinning out-of-range values to
 * the int limits.
 */
package app.math;

import com.google.common.base.m_2;

public abstract class IntMath extends IntMathBase {
    public static int clamp(int i, int i2, int i3) {
        m_2.g(i2 <= i3, "min (%s) must be less than or equal to max (%s)", i2, i3);
        return Math.min(Math.max(i, i2), i3);
    }

    public static int toIntSaturated(long j) {
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }
}
