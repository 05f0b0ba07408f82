package evdarix.milibrisreader;

/** The server set an SDK environment points its backend and CDN calls at. */
public enum CoroutineDispatcherPair {
    PROD
}
