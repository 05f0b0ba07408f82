package evdarix.milibrisreader;

/**
 * A text of an animation with its style: font, size, justification, tracking, line height,
 * baseline shift, fill and stroke.
 */
public final class DocumentData {
    public String text;
    public String fontName;
    public float size;
    public int justification;
    public int tracking;
    public float lineHeight;
    public float baselineShift;
    public int color;
    public int strokeColor;
    public float strokeWidth;
    public boolean strokeOverFill;
}
