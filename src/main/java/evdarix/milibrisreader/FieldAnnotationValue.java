package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link FieldAnnotation} property made in code, giving a field descriptor its tag number.
 */
public final class FieldAnnotationValue implements FieldAnnotation {
    private final int tag;

    public FieldAnnotationValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldAnnotation.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldAnnotation && ((FieldAnnotation) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + FieldAnnotation.class.getName() + "(tag=" + tag + ")";
    }
}
