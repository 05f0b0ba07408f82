package evdarix.milibrisreader;

/** Follows the consent web views the SDK creates, for the engines that drive them. */
public interface WebviewTracker {
}
