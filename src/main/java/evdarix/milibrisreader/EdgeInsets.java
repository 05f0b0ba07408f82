/*
 * Immutable four-sided inset value that converts to and from android.graphics.Insets. The
 * factories of, max and fromPlatform return the shared ZERO instance when all four sides are 0.
 * equals compares field by field, so an all-zero value built with the constructor still equals
 * ZERO.
 */
package evdarix.milibrisreader;

import android.graphics.Insets;

public final class EdgeInsets
{
    public static final EdgeInsets ZERO;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value per side: (1,5,0,2) and (3,2,0,2) give (3,5,0,2).
     */
    public static EdgeInsets max(EdgeInsets a, EdgeInsets b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * All-zero input reuses ZERO instead of allocating; any other input gets a new object on each
     * call.
     */
    public static EdgeInsets of(final int n, final int n2, final int n3, final int n4) {
        if (n == 0 && n2 == 0 && n3 == 0 && n4 == 0) {
            return EdgeInsets.ZERO;
        }
        return new EdgeInsets(n, n2, n3, n4);
    }

    public static EdgeInsets fromPlatform(final Insets insets) {
        return of(MultiTaskHandler.getLeftInset(insets), MultiTaskHandler.getTopInset(insets), MultiTaskHandler.getRightInset(insets), MultiTaskHandler.getBottomInset(insets));
    }

    public final Insets toPlatform() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class match is required, not instanceof, so only EdgeInsets instances can be
        // equal.
        if (EdgeInsets.class != o.getClass()) {
            return false;
        }
        final EdgeInsets edgeInsets = (EdgeInsets)o;
        return this.bottom == edgeInsets.bottom && this.left == edgeInsets.left && this.right == edgeInsets.right && this.top == edgeInsets.top;
    }

    @Override
    public final int hashCode() {
        // Example: left 1, top 2, right 3, bottom 4 gives ((31+2)*31+3)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return StringBuilderUtils.closeWith(sb, this.bottom, '}');
    }

    static {
        ZERO = new EdgeInsets(0, 0, 0, 0);
    }
}
