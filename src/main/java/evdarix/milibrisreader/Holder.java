/*
 * Mutable holder for one DispatcherPair; the volatile field makes a write on one thread visible to
 * readers on other threads.
 */
package evdarix.milibrisreader;

public final class Holder {
	public volatile DispatcherPair value;
}
