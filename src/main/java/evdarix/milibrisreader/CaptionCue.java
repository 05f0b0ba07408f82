package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A caption window's {@link Cue} together with the window's priority, used to order overlapping
 * windows.
 */
public final class CaptionCue {
    public final Cue cue;
    public final int priority;

    public CaptionCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
                      float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
                      float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
                      int verticalType, float shearDegrees, int priority) {
        this.cue = new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                verticalType, shearDegrees);
        this.priority = priority;
    }
}
