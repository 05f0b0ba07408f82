package evdarix.milibrisreader;

/**
 * Marks the application object that holds the app's databases: workers check their application
 * context for it before writing rows.
 */
public interface DatabaseProvider extends ReaderAppHost, DatabaseHost, DatabaseAccessProvider {
}
