/*
 * Static helpers for path matching, float clamping, integer floor modulo and point arithmetic.
 */
package evdarix.milibrisreader;

import android.graphics.PointF;

import java.util.ArrayList;

public abstract class PointMath {
    /**
     * When the matcher accepts the node's name at this index, it builds a matcher for the parent
     * path extended by that name. It then adds to the list a further copy with the node attached.
     */
    public static void addMatchingChild(PathMatcher pathMatcher, int index, ArrayList list, PathMatcher parent, NamedNode namedNode) {
        if (pathMatcher.matches(index, namedNode.getName())) {
            String name = namedNode.getName();
            PathMatcher childPath = new PathMatcher(parent);
            childPath.segments.add(name);
            PathMatcher match = new PathMatcher(childPath);
            match.node = namedNode;
            list.add(match);
        }
    }

    /**
     * When min exceeds max, the result is min.
     */
    public static float clamp(float number, float min, float max) {
        return Math.max(min, Math.min(max, number));
    }

    /**
     * Both arguments are truncated to int first, so a divisor between -1 and 1 becomes zero and
     * throws ArithmeticException. The result takes the divisor's sign: for -7 and 3 the quotient
     * drops from -2 to -3, and the result is 2.
     */
    public static int floorModulo(float dividend, float divisor) {
        int value = (int) dividend;
        int modulus = (int) divisor;
        int quotient = value / modulus;
        boolean sameSign = (value ^ modulus) >= 0;
        int remainder = value % modulus;
        if (!sameSign && remainder != 0) {
            quotient--;
        }
        return value - (modulus * quotient);
    }

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    public static float interpolate(float f, float f2, float f3) {
        return AnalyticsParams.lerp(f2, f, f3);
    }

    public static final PointF ZERO = new PointF();
}
