package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * A {@link ProtoTag} built in code, giving a field descriptor its tag number.
 */
public final class ProtoTagImpl implements ProtoTag {
    private final int tag;

    public ProtoTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoTag.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoTag && ((ProtoTag) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        return ("tag".hashCode() * 127) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + ProtoTag.class.getName() + "(tag=" + tag + ")";
    }
}
