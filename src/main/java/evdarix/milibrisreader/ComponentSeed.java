package evdarix.milibrisreader;

/**
 * Field tag given to an encoder registration.
 */
public final class ComponentSeed implements ComponentKey {
    public final int tag;

    public ComponentSeed(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> annotationType() {
        return ComponentKey.class;
    }
}
