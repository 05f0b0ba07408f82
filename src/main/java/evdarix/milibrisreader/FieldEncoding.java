package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link EncodedMessage} property built in code, giving a field descriptor its tag number.
 */
public final class FieldEncoding implements EncodedMessage {
    private final int tag;

    public FieldEncoding(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return EncodedMessage.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EncodedMessage && ((EncodedMessage) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }
}
