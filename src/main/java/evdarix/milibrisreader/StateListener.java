package evdarix.milibrisreader;

/**
 * Listens to state changes of the component it is attached to.
 */
public interface StateListener {
}
