package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A subtitle cue whose text keeps its spans, or a bitmap cue, with its place on screen and its
 * index among the cues shown together. The FIELD keys name its values in a saved bundle.
 */
public final class SpannedCue {
    public static final String FIELD_TEXT = key(0);
    public static final String FIELD_TEXT_ALIGNMENT = key(1);
    public static final String FIELD_MULTI_ROW_ALIGNMENT = key(2);
    public static final String FIELD_BITMAP = key(3);
    public static final String FIELD_LINE = key(4);
    public static final String FIELD_LINE_TYPE = key(5);
    public static final String FIELD_LINE_ANCHOR = key(6);
    public static final String FIELD_POSITION = key(7);
    public static final String FIELD_POSITION_ANCHOR = key(8);
    public static final String FIELD_TEXT_SIZE_TYPE = key(9);
    public static final String FIELD_TEXT_SIZE = key(10);
    public static final String FIELD_SIZE = key(11);
    public static final String FIELD_BITMAP_HEIGHT = key(12);
    public static final String FIELD_WINDOW_COLOR = key(13);
    public static final String FIELD_WINDOW_COLOR_SET = key(14);
    public static final String FIELD_VERTICAL_TYPE = key(15);
    public static final String FIELD_SHEAR_DEGREES = key(16);
    public static final String FIELD_SPANS = key(17);
    public static final String FIELD_BITMAP_BYTES = key(18);
    public static final String FIELD_INDEX = key(19);

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float bitmapHeight;
    public final float size;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;
    public final int index;

    public SpannedCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
            Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor,
            int textSizeType, float textSize, float bitmapHeight, float size, boolean windowColorSet,
            int windowColor, int verticalType, float shearDegrees, int index) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.bitmapHeight = bitmapHeight;
        this.size = size;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.index = index;
    }

    private static String key(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
