package evdarix.milibrisreader;

public final class SharedSettings {
    public static final ConfigProto settings;

    static {
        // Built once at class load. copyOnWrite runs before instance is set directly.
        BaseFailure createBuilder = ConfigProto.newBuilder();
        createBuilder.copyOnWrite();
        ((ConfigProto) createBuilder.instance).setValue("E");
        settings = (ConfigProto) createBuilder.build();
    }
}
