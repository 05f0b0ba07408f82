package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link FieldValue} property built in code, giving a field descriptor its tag number.
 */
public final class RootSchema implements FieldValue {
    private final int tag;

    public RootSchema(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldValue.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldValue && ((FieldValue) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
