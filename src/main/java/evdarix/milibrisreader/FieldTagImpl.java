package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * An {@link ArticleRecord} tag made in code, giving the first field of an encoder's descriptor
 * its number.
 */
public final class FieldTagImpl implements ArticleRecord {
    private final int tag;

    public FieldTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ArticleRecord.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArticleRecord && ((ArticleRecord) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
