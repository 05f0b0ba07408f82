package evdarix.milibrisreader;

/**
 * A request for one page, reported to a {@link PageRequestListener} when it starts and ends.
 */
public interface PageRequest {
}
