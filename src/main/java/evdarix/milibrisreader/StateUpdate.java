package evdarix.milibrisreader;

/**
 * An update of the spacing state to apply.
 */
public interface StateUpdate {
}
