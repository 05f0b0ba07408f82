/*
 * Collects cue properties in public mutable fields and turns them into a Cue. build reads the
 * fields without resetting anything, so one builder can yield several cues.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.Layout;

public final class CueBuilder {
    public CharSequence text = null;
    public Bitmap bitmap = null;
    public float line;
    public float size;
    public Layout.Alignment textAlignment = null;
    public int lineType;
    public int lineAnchor;
    public Layout.Alignment multiRowAlignment = null;
    public float position;
    public int positionAnchor;
    /**
     * Final and set only in the constructor, so every cue from this builder carries the same
     * bitmap height.
     */
    public final float bitmapHeight;
    public int textSizeType;
    public float textSize;
    public int verticalType;
    public float shearDegrees;

    public final Cue build() {
        CharSequence text = this.text;
        Layout.Alignment textAlignment = this.textAlignment;
        Layout.Alignment multiRowAlignment = this.multiRowAlignment;
        Bitmap bitmap = this.bitmap;
        float line = this.line;
        int lineType = this.lineType;
        int lineAnchor = this.lineAnchor;
        float position = this.position;
        int positionAnchor = this.positionAnchor;
        int textSizeType = this.textSizeType;
        float textSize = this.textSize;
        float size = this.size;
        int verticalType = this.verticalType;
        float shearDegrees = this.shearDegrees;
        float bitmapHeight = this.bitmapHeight;
        // Two Cue arguments, a false flag and a fixed int, are not exposed as fields, so every
        // built cue gets the same values for them.
        return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, false, -16777216, verticalType, shearDegrees);
    }

    public CueBuilder() {
        // Numeric fields start at -Float.MAX_VALUE or Integer.MIN_VALUE, the lowest values of
        // their types, and keep them until set; shearDegrees is left at 0.
        this.line = -3.4028235E38f;
        this.size = -3.4028235E38f;
        this.lineType = Integer.MIN_VALUE;
        this.lineAnchor = Integer.MIN_VALUE;
        this.position = -3.4028235E38f;
        this.positionAnchor = Integer.MIN_VALUE;
        this.textSizeType = Integer.MIN_VALUE;
        this.textSize = -3.4028235E38f;
        this.bitmapHeight = -3.4028235E38f;
        this.verticalType = Integer.MIN_VALUE;
    }
}
