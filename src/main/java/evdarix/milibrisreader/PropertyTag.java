package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link SchemaProperty} property built in code, giving a field descriptor its tag number.
 */
public final class PropertyTag implements SchemaProperty {
    private final int tag;

    public PropertyTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SchemaProperty.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SchemaProperty && ((SchemaProperty) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
