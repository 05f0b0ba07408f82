package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/**
 * A suspending lambda of two arguments (a receiver and the continuation); all behaviour comes
 * from {@link SuspendLambda}.
 */
public abstract class BinaryLambda extends SuspendLambda implements BinaryFunction {
    protected BinaryLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
