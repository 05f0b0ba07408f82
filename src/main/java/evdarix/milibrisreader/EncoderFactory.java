package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/**
 * Field tag given to an encoder registration.
 */
public final class EncoderFactory implements PayloadType {
    public final int tag;

    public EncoderFactory(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return PayloadType.class;
    }
}
