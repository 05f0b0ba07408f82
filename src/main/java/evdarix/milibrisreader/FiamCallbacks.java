package evdarix.milibrisreader;

/**
 * Callbacks the in-app message display hands each shown message's outcome to (impression, click,
 * dismissal); the display keeps them beside the message it is showing.
 */
public interface FiamCallbacks {
}
