package evdarix.milibrisreader;

/**
 * Context a client is created in.
 */
public interface ClientContext {
}
