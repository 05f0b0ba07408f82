package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/**
 * The coroutine continuation under the name the app's compiled suspend calls use; it is the
 * Kotlin library's own continuation.
 */
public interface u91<T> extends Continuation<T> {
}
