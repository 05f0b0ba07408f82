package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** The continuation of a suspending call: where its result is delivered when it resumes. */
public interface CoroutineStep extends Continuation<Object> {
}
