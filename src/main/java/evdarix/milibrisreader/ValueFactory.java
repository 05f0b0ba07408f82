package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * An {@link ArticleRecord} property made in code for an encoder's field descriptor: the field's
 * tag number.
 */
public final class ValueFactory implements ArticleRecord {
    private final int tag;

    public ValueFactory(int tag) {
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
