/*
 * Singly linked node pairing a Runnable with the Executor meant to run it. The next field links
 * nodes, and EMPTY is a shared node whose task and executor are null.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ExecutionNode2 {
    public static final ExecutionNode2 EMPTY = new ExecutionNode2();
    public ExecutionNode2 next;
    public final Runnable task;
    public final Executor executor;

    public ExecutionNode2(Runnable runnable, Executor executor) {
        this.task = runnable;
        this.executor = executor;
    }

    public ExecutionNode2() {
        this.task = null;
        this.executor = null;
    }
}
