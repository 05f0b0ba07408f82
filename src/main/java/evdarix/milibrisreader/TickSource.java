package evdarix.milibrisreader;

/**
 * A clock reading that other readings can be derived from; see {@link TickPosition}.
 */
public interface TickSource extends TickPosition {
}
