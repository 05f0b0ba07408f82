package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * An {@link ArticleRecord} property built in code, giving a field descriptor its tag number.
 */
public class FieldTag implements ArticleRecord {
    private final int tag;

    public FieldTag(int tag) {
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

    @Override
    public String toString() {
        return "@" + ArticleRecord.class.getName() + "(tag=" + tag + ")";
    }
}
