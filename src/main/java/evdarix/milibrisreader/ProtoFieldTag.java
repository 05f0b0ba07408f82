package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/** A {@link ProtoField} value made in code: the field's tag, with the default integer encoding. */
public class ProtoFieldTag implements ProtoField {
    private final int tag;

    public ProtoFieldTag(int tag) {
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
        return (14552422 ^ tag) + (2041407134 ^ SizeMode.DEFAULT.hashCode());
    }

    @Override
    public String toString() {
        return "@" + ProtoField.class.getName() + "(tag=" + tag + ", intEncoding=" + SizeMode.DEFAULT + ")";
    }
}
