package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** A suspended computation that is resumed with a result or a failure: Kotlin's continuation. */
public interface ResumableContinuation extends Continuation<Object> {
}
