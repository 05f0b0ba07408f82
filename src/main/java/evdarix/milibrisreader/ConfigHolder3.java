/*
 * Holds one ConfigBlock reference, fixed when constructed.
 */
package evdarix.milibrisreader;

public final class ConfigHolder3 {
    public final ConfigBlock config;

    public ConfigHolder3(ConfigBlock config) {
        this.config = config;
    }
}
