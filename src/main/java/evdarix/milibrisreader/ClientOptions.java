package evdarix.milibrisreader;

/**
 * Options a client is created with.
 */
public interface ClientOptions {
}
