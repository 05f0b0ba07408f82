package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State machine of a suspending function: a Kotlin continuation that resumes by running the
 * function again with the saved state.
 */
public abstract class Continuation2 extends ContinuationImpl {
    protected Continuation2(Continuation<Object> completion) {
        super(completion);
    }
}
