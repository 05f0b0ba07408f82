package evdarix.milibrisreader;

/** Makes a new data source for each media load. */
public interface DataSourceProvider {
    StreamSource createDataSource();
}
