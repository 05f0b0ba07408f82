package evdarix.milibrisreader;

/**
 * Base of the reader's lifecycle hooks; {@link DefaultReaderLifecycle} keeps them all as they are.
 */
public abstract class ReaderLifecycle {
}
