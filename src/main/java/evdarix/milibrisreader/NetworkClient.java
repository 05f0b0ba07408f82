package evdarix.milibrisreader;

/** The HTTP client an SDK's dependencies send their requests with. */
public interface NetworkClient {
}
