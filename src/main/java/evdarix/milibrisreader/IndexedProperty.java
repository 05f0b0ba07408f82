package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link Annotated} property made in code, giving a field descriptor its tag number.
 */
public final class IndexedProperty implements Annotated {
    private final int tag;

    public IndexedProperty(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Annotated.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Annotated && ((Annotated) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + Annotated.class.getName() + "(tag=" + tag + ")";
    }
}
