package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * Field tag given to an encoder registration: a {@link RecordType} property built in code.
 */
public final class IntQualifier implements RecordType {
    public final int tag;

    public IntQualifier(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return RecordType.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecordType && ((RecordType) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
