package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link Marker} property made in code that carries the tag number of a field.
 */
public final class IndexedEntry implements Marker, Annotation {
    public final int tag;

    public IndexedEntry(int tag) {
        this.tag = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return IndexedEntry.class;
    }
}
