package evdarix.milibrisreader;

/**
 * Supplies the client a signal task talks to.
 */
public interface ClientProvider {
}
