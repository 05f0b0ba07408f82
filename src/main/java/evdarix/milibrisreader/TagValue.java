package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link PropertyKey} property built in code, giving a field descriptor its tag number.
 */
public final class TagValue implements PropertyKey {
    private final int tag;

    public TagValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return PropertyKey.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PropertyKey && ((PropertyKey) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
