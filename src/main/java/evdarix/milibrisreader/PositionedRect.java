/*
 * Rectangle carrying a stacking order, a list position and an optional tag, plus a mutable
 * highlight flag and a cached drawable. equals and hashCode use only position, zIndex and the four
 * edges. Two rects that differ only in tag, highlight or drawable are therefore equal.
 */
package evdarix.milibrisreader;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public final class PositionedRect
{
    public final int zIndex;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public boolean highlighted;
    public BitmapDrawable cachedDrawable;
    public final int position;
    public final Integer tag;

    public PositionedRect(final int zIndex, final float left, final float top, final float right, final float bottom, final int position, final Integer tag) {
        this.zIndex = zIndex;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.highlighted = false;
        this.cachedDrawable = null;
        this.position = position;
        this.tag = tag;
    }

    public final RectF toRectF() {
        return new RectF(left, top, right, bottom);
    }


    /**
     * Compares zIndex and edges only, ignoring position; edges use float ==, so 0.0 and -0.0
     * match.
     */
    public final boolean hasSameBounds(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PositionedRect)) {
            return false;
        }
        final PositionedRect other = (PositionedRect)o;
        return this.zIndex == other.zIndex && this.top == other.top && this.left == other.left && this.right == other.right && this.bottom == other.bottom;
    }

    public final int hashBounds() {
        // Edges are truncated before summing: left 10.7, right 50.2, top 0, bottom 20.9, z 2 gives
        // 10+50+0+20+2 = 82. Equal bounds always truncate alike, so this stays consistent with
        // hasSameBounds.
        return (int)this.left + this.zIndex + (int)this.right + (int)this.top + (int)this.bottom;
    }

    public final String describeBounds() {
        final StringBuilder sb = new StringBuilder("z:");
        sb.append(this.zIndex);
        sb.append("/l:");
        sb.append(this.left);
        sb.append(";t:");
        sb.append(this.top);
        sb.append(";r:");
        sb.append(this.right);
        sb.append(";b:");
        sb.append(this.bottom);
        return sb.toString();
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof PositionedRect && this.position == ((PositionedRect)o).position && this.hasSameBounds(o));
    }

    @Override
    public final int hashCode() {
        // Adding position keeps the hash consistent with equals, which also compares position.
        return this.hashBounds() + this.position;
    }

    @Override
    public final String toString() {
        // Example output: p:3/z:1/l:0.0;t:5.0;r:10.0;b:20.0.
        final StringBuilder sb = new StringBuilder("p:");
        sb.append(this.position);
        sb.append("/");
        sb.append(this.describeBounds());
        return sb.toString();
    }
}
