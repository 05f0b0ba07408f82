/*
 * Pairs a DataSource with a FallbackSource, both fixed at construction and read through public
 * final fields.
 */
package evdarix.milibrisreader;

public final class ConfigHolder6 {
    public final DataSource dataSource;
    public final FallbackSource fallbackSource;

    public ConfigHolder6(DataSource dataSource2, FallbackSource fallbackSource2) {
        this.dataSource = dataSource2;
        this.fallbackSource = fallbackSource2;
    }
}
