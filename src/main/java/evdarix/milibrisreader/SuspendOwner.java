package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/**
 * An object whose suspending operations are driven step by step by hand-written continuations:
 * each call returns its result, or COROUTINE_SUSPENDED when it will resume the continuation later.
 */
public interface SuspendOwner {
    Object update(Continuation continuation);

    Object prepare(Continuation continuation);

    Object sync(Continuation continuation);

    Object refresh(Continuation continuation);

    Object load(Continuation continuation);

    Object release(Continuation continuation);

    Object resume(Continuation continuation);

    Object suspend(Object argument, Continuation continuation);

    Object runSuspend(Continuation continuation);

    Object handle(String argument, Continuation continuation);
}
