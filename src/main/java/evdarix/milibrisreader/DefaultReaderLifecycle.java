/*
 * Final subclass of ReaderLifecycle that adds no fields or methods.
 */
package evdarix.milibrisreader;

public final class DefaultReaderLifecycle extends ReaderLifecycle {
}
