package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link FieldSchema} property made in code, giving a field descriptor its tag number.
 */
public final class FieldMarker implements FieldSchema {
    private final int tag;

    public FieldMarker(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldSchema.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldSchema && ((FieldSchema) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + FieldSchema.class.getName() + "(tag=" + tag + ")";
    }
}
