/*
 * Holds one AppConfig in a final public field set at construction.
 */
package evdarix.milibrisreader;

public final class ConfigHolder2 {
    public final AppConfig config;

    public ConfigHolder2(AppConfig config) {
        super();
        this.config = config;
    }
}
