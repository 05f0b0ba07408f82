/*
 * Describes one on-screen cue: either text with its alignments or a bitmap with its height, plus
 * line, position, size, text-size, vertical, shear and window-colour settings. The constructor
 * enforces the text-or-bitmap rule and stores text in an immutable form. equals and hashCode cover
 * all seventeen fields, and the FIELD_ constants supply a short key for each field plus an index.
 */
package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import java.util.Objects;

/**
 * A cue.
 */
public final class Cue implements BundleResult, LegacyBundleResult {

  /** An empty cue. */
  public static final Cue EMPTY = new Cue("", null, null, null, -3.4028235E38F, Integer.MIN_VALUE,
      Integer.MIN_VALUE, -3.4028235E38F, Integer.MIN_VALUE, Integer.MIN_VALUE, -3.4028235E38F,
      -3.4028235E38F, -3.4028235E38F, false, -16777216, Integer.MIN_VALUE, 0.0F);


  /**
   * Null exactly when bitmap is non-null. A Spanned input is stored as a SpannedString, and any
   * other input as a String.
   */
  public final CharSequence text;


  public final Layout.Alignment textAlignment;


  public final Layout.Alignment multiRowAlignment;


  /**
   * Present only on image cues; the constructor rejects a bitmap passed together with text.
   */
  public final Bitmap bitmap;


  public final float bitmapHeight;


  public final int lineType;


  public final int lineAnchor;


  public final float line;


  public final int positionAnchor;


  public final float position;


  public final float size;


  public final int textSizeType;


  public final float textSize;


  public final float shearDegrees;


  public final int verticalType;


  public final int windowColor;


  public final boolean windowColorSet;


  /**
   * Passing neither text nor bitmap fails at requireNonNull, and passing both fails checkArgument.
   * The parameter order differs from the field order (textSizeType and textSize come before size),
   * so match arguments by position with care.
   */
  public Cue(
      CharSequence text,
      Layout.Alignment textAlignment,
      Layout.Alignment multiRowAlignment,
      Bitmap bitmap,
      float line,
      int lineType,
      int lineAnchor,
      float position,
      int positionAnchor,
      int textSizeType,
      float textSize,
      float size,
      float bitmapHeight,
      boolean windowColorSet,
      int windowColor,
      int verticalType,
      float shearDegrees) {
    // A cue carries either text or a bitmap, never both.
    if (text == null) {
      Objects.requireNonNull(bitmap);
    } else {
      Checks.checkArgument(bitmap == null);
    }

    // SpannedString keeps styling spans in an immutable form. Other CharSequences become a String,
    // so later edits to a mutable input such as a StringBuilder do not change the cue.
    if (text instanceof Spanned) {
      this.text = SpannedString.valueOf(text);
    } else if (text != null) {
      this.text = text.toString();
    } else {
      this.text = null;
    }
    this.textAlignment = textAlignment;
    this.multiRowAlignment = multiRowAlignment;
    this.bitmap = bitmap;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
    this.bitmapHeight = bitmapHeight;
    this.windowColorSet = windowColorSet;
    this.windowColor = windowColor;
    this.textSizeType = textSizeType;
    this.textSize = textSize;
    this.verticalType = verticalType;
    this.shearDegrees = shearDegrees;
  }

  /**
   * The keys are base-36 strings of 0 to 16: 0 to 9 stay digits and 10 to 16 become a to g, so
   * FIELD_TEXT_SIZE_TYPE is a and FIELD_INDEX is g.
   */
  public static final String FIELD_TEXT = Integer.toString(0, Character.MAX_RADIX);

  public static final String FIELD_TEXT_ALIGNMENT = Integer.toString(1, Character.MAX_RADIX);

  public static final String FIELD_MULTI_ROW_ALIGNMENT =
      Integer.toString(2, Character.MAX_RADIX);

  public static final String FIELD_BITMAP = Integer.toString(3, Character.MAX_RADIX);

  public static final String FIELD_LINE = Integer.toString(4, Character.MAX_RADIX);

  public static final String FIELD_LINE_TYPE = Integer.toString(5, Character.MAX_RADIX);

  public static final String FIELD_LINE_ANCHOR = Integer.toString(6, Character.MAX_RADIX);

  public static final String FIELD_POSITION = Integer.toString(7, Character.MAX_RADIX);

  public static final String FIELD_POSITION_ANCHOR = Integer.toString(8, Character.MAX_RADIX);

  public static final String FIELD_TEXT_SIZE = Integer.toString(9, Character.MAX_RADIX);

  public static final String FIELD_TEXT_SIZE_TYPE = Integer.toString(10, Character.MAX_RADIX);

  public static final String FIELD_WINDOW_COLOR = Integer.toString(11, Character.MAX_RADIX);

  public static final String FIELD_BITMAP_HEIGHT = Integer.toString(12, Character.MAX_RADIX);

  public static final String FIELD_SIZE = Integer.toString(13, Character.MAX_RADIX);

  public static final String FIELD_SHEAR_DEGREES = Integer.toString(14, Character.MAX_RADIX);

  public static final String FIELD_VERTICAL_TYPE = Integer.toString(15, Character.MAX_RADIX);

  public static final String FIELD_INDEX = Integer.toString(16, Character.MAX_RADIX);

  public static final CueBundler BUNDLER = new CueBundler(14);

  /**
   * Requires exactly the same class. Text is compared by characters through TextUtils.equals,
   * bitmaps by pixel content through sameAs, and float fields with ==.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Cue other = (Cue) o;
    return TextUtils.equals(text, other.text)
        && textAlignment == other.textAlignment
        && multiRowAlignment == other.multiRowAlignment
        && (bitmap == null
            ? other.bitmap == null
            : (other.bitmap != null && bitmap.sameAs(other.bitmap)))
        && line == other.line
        && lineType == other.lineType
        && lineAnchor == other.lineAnchor
        && position == other.position
        && positionAnchor == other.positionAnchor
        && size == other.size
        && bitmapHeight == other.bitmapHeight
        && windowColorSet == other.windowColorSet
        && windowColor == other.windowColor
        && textSizeType == other.textSizeType
        && textSize == other.textSize
        && verticalType == other.verticalType
        && shearDegrees == other.shearDegrees;
  }

  /**
   * Combines all seventeen fields through Objects.hash, which boxes each primitive before hashing.
   */
  @Override
  public final int hashCode() {
    return Objects.hash(
        text,
        textAlignment,
        multiRowAlignment,
        bitmap,
        line,
        lineType,
        lineAnchor,
        position,
        positionAnchor,
        size,
        bitmapHeight,
        windowColorSet,
        windowColor,
        textSizeType,
        textSize,
        verticalType,
        shearDegrees);
  }
}
