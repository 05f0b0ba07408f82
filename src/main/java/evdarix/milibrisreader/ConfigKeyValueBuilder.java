package evdarix.milibrisreader;

/**
 * The builder of a configuration key/value message; the building itself is {@link ProtoBuilder}'s.
 */
public final class ConfigKeyValueBuilder extends ProtoBuilder {
    public ConfigKeyValueBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
