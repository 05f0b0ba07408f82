/*
 * Builds one CaptionCue from caption text and styling and keeps it next to a line count. The
 * constructor forwards its arguments, together with fixed constants, into the cue's slots.
 */
package evdarix.milibrisreader;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionLayout
{

    /**
     * Shared by all instances and created once, when the class loads.
     */
    public static final IndexedFunction cache = new IndexedFunction( 8 );
    public final CaptionCue layout;
    public final int lines;

    public CaptionLayout( SpannableStringBuilder text, Layout.Alignment align, float lineOffset, int lineMax, float lineSpace, int textSizePx, boolean shadow,
                          int color, int lines )
    {
        // The shadow flag also picks the colour: with shadow true the given color is passed,
        // otherwise Color.BLACK, so color has no effect when shadow is false.
        this.layout = new CaptionCue( text,
                                        align,
                                        null,
                                        null,
                                        lineOffset,
                                        0,
                                        lineMax,
                                        lineSpace,
                                        textSizePx,
                                        Integer.MIN_VALUE,
                                        -Float.MAX_VALUE,
                                        -Float.MAX_VALUE,
                                        -Float.MAX_VALUE,
                                        shadow,
                                        shadow ? color : Color.BLACK,
                                        Integer.MIN_VALUE,
                                        0,
                                        0 );
        // Stored only beside the cue; it is not passed into the CaptionCue.
        this.lines = lines;
    }
}
