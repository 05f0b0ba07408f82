/*
 * Shares one JsonSerializer, set to the default when the class loads.
 */
package evdarix.milibrisreader;

public abstract class ConfigHolder7 {

    public static volatile JsonSerializer instance;

    static {
        instance = JsonSerializer.getDefault();
    }
}
