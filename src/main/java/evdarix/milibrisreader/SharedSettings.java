/*
 * Builds one shared StringValueMessage when the class loads, setting its value to "E" through a
 * builder.
 */
package evdarix.milibrisreader;

public final class SharedSettings {
    public static final StringValueMessage settings;

    static {
        BaseFailure createBuilder = StringValueMessage.newBuilder();
        createBuilder.copyOnWrite();
        ((StringValueMessage) createBuilder.instance).setValue("E");
        settings = (StringValueMessage) createBuilder.build();
    }
}
