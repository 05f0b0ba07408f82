package evdarix.milibrisreader;

/** A span of subtitle text carrying an annotation value; the key names it in a bundle. */
public final class AnnotationSpan {
    public static final String KEY_VALUE = Integer.toString(0, 36);

    public final String value;

    public AnnotationSpan(String value) {
        this.value = value;
    }
}
