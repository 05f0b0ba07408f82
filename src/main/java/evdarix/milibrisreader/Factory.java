package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * Field tag given to an encoder registration.
 */
public final class Factory implements EncodedTag {
    public final int tag;

    public Factory(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return EncodedTag.class;
    }
}
