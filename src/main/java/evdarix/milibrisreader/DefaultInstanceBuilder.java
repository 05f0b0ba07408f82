package evdarix.milibrisreader;

/**
 * The builder a generated message hands out for its default instance; the building itself is
 * {@link ProtoBuilder}'s.
 */
public final class DefaultInstanceBuilder extends ProtoBuilder {
    public DefaultInstanceBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
