package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/** A {@link ProtoField} property built in code: the field's tag, with the default int encoding. */
public final class ProtoFieldImpl implements ProtoField {
    private final int tag;

    public ProtoFieldImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public SizeMode intEncoding() {
        return SizeMode.DEFAULT;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoField && ((ProtoField) other).tag() == tag
                && ((ProtoField) other).intEncoding() == SizeMode.DEFAULT;
    }

    @Override
    public int hashCode() {
        return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ SizeMode.DEFAULT.hashCode());
    }

    @Override
    public String toString() {
        return "@" + ProtoField.class.getName() + "(tag=" + tag + ", intEncoding=" + SizeMode.DEFAULT + ")";
    }
}
