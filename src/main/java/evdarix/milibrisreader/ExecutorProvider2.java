/*
 * Supplies one of three executors held by an ExecutorHolder3, chosen by kind: 0 gives the first, 1
 * the second and any other value the third. Each get() reads the holder's field at call time and
 * checks it for null before returning it.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ExecutorProvider2 implements Provider3 {
    public final int kind;
    public final ExecutorHolder3 holder;

    public ExecutorProvider2(int kind, ExecutorHolder3 executorHolder3) {
        this.kind = kind;
        this.holder = executorHolder3;
    }

    @Override // evdarix.milibrisreader.Provider3
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Executor firstExecutor = (Executor) this.holder.firstExecutor;
                Checks.checkNotNull(firstExecutor);
                return firstExecutor;
            }
            case 1: {
                Executor secondExecutor = (Executor) this.holder.secondExecutor;
                Checks.checkNotNull(secondExecutor);
                return secondExecutor;
            }
            // Kinds other than 0 and 1 all land here.
            default: {
                Executor thirdExecutor = (Executor) this.holder.thirdExecutor;
                Checks.checkNotNull(thirdExecutor);
                return thirdExecutor;
            }
        }
    }
}
