package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One subtitle cue: its text or bitmap, where and how it is placed on screen, and its colours.
 * The keys name its fields when it is stored in a bundle.
 */
public final class TextCue {
    public static final String TEXT = Integer.toString(0, 36);
    public static final String ALIGNMENT = Integer.toString(1, 36);
    public static final String MULTI_ROW_ALIGNMENT = Integer.toString(2, 36);
    public static final String BITMAP = Integer.toString(3, 36);
    public static final String LINE = Integer.toString(4, 36);
    public static final String LINE_TYPE = Integer.toString(5, 36);
    public static final String LINE_ANCHOR = Integer.toString(6, 36);
    public static final String POSITION = Integer.toString(7, 36);
    public static final String POSITION_ANCHOR = Integer.toString(8, 36);
    public static final String TEXT_SIZE_TYPE = Integer.toString(9, 36);
    public static final String TEXT_SIZE = Integer.toString(10, 36);
    public static final String WIDTH = Integer.toString(11, 36);
    public static final String HEIGHT = Integer.toString(12, 36);
    public static final String VERTICAL_FLAG = Integer.toString(13, 36);
    public static final String WINDOW_COLOR = Integer.toString(14, 36);
    public static final String VERTICAL_TYPE = Integer.toString(15, 36);
    public static final String SHEAR_DEGREES = Integer.toString(16, 36);
    public static final String SPANS = Integer.toString(17, 36);
    public static final String BACKGROUND_COLOR = Integer.toString(18, 36);

    public final CharSequence text;
    public final Layout.Alignment alignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float width;
    public final float height;
    public final int backgroundColor;
    public final int verticalType;
    public final float shearDegrees;

    public TextCue(CharSequence text, Layout.Alignment alignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
                   float line, int lineType, int lineAnchor, float position, int positionAnchor,
                   int textSizeType, float textSize, float width, float height, int backgroundColor,
                   int verticalType, float shearDegrees) {
        this.text = text;
        this.alignment = alignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
