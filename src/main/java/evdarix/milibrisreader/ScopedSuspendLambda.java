package evdarix.milibrisreader;

import kotlin.ResultKt;

/**
 * Base of a suspending lambda run in a task scope: {@link #create} binds a fresh copy to its
 * argument and completion, {@link #invokeSuspend} runs its body, and a completed task resumes it
 * with its result or failure.
 */
public abstract class ScopedSuspendLambda implements TaskContinuation {
    private final int arity;
    public final TaskContinuation completion;

    protected ScopedSuspendLambda(int arity, TaskContinuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    /** Number of arguments the lambda takes. */
    public int getArity() {
        return arity;
    }

    /** A fresh copy of the lambda bound to the value and completion. */
    public TaskContinuation create(Object value, TaskContinuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public Object then(TaskHandle task) {
        return invokeSuspend(task.isSuccessful() ? task.getResult() : ResultKt.createFailure(task.getException()));
    }
}
