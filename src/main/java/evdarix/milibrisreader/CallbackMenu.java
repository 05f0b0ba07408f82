package evdarix.milibrisreader;

/**
 * A menu whose item selections go to a callback.
 */
public interface CallbackMenu {
}
