package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link TagProperty} property built in code, giving a field descriptor its tag number.
 */
public final class TagPropertyValue implements TagProperty {
    private final int tag;

    public TagPropertyValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return TagProperty.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagProperty && ((TagProperty) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
