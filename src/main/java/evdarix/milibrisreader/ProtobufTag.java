package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link ProtobufField} property built in code, giving a field descriptor its tag number.
 */
public class ProtobufTag implements ProtobufField {
    private final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtobufField.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtobufField && ((ProtobufField) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + ProtobufField.class.getName() + "(tag=" + tag + ")";
    }
}
