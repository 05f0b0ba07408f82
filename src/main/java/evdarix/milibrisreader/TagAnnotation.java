package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link EncodedRecord} property built in code, giving a field descriptor its tag number.
 */
public final class TagAnnotation implements EncodedRecord {
    private final int tag;

    public TagAnnotation(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return EncodedRecord.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EncodedRecord && ((EncodedRecord) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
