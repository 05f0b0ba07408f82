package evdarix.milibrisreader;

/**
 * A resource or pending task that can be disposed; the {@link DisposableHandle} of scheduled work.
 */
public interface Disposable extends DisposableHandle {
}
