/*
 * A Runnable that works in two stages. A kind 0 task submits a new kind 1 task to the runner's
 * executor, and that task, like any other nonzero kind, calls runPending on the same runner.
 */
package evdarix.milibrisreader;

public final class ExecutorTask
    implements Runnable
{
    public final int kind;
    public final TaskRunner runner;

    public ExecutorTask(TaskRunner runner, int kind)
    {
        super();

        this.kind = kind;
        this.runner = runner;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
                // Hands the pending work over to the runner's executor.
                runner.executor.execute(new ExecutorTask(runner, 1));
                return;
            default:
                runner.runPending();
                return;
        }
    }
}
