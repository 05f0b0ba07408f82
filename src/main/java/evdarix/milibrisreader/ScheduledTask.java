/*
 * Runs a TaskRunner step in two hops. A kind-0 task only posts a kind-1 copy, with the same column
 * and row, to the runner's executor. That copy then calls process with the column reduced by one.
 */
package evdarix.milibrisreader;

public final class ScheduledTask implements Runnable {
    public final int column;
    public final int kind;
    public final TaskRunner owner;
    public final int row;

    public ScheduledTask(TaskRunner taskRunner, int column, int row, int kind) {
        this.kind = kind;
        this.owner = taskRunner;
        this.column = column;
        this.row = row;
    }

    @Override
    public final void run() {
        int row = this.row;
        int column = this.column;
        int kind = this.kind;
        TaskRunner taskRunner = this.owner;
        switch (kind) {
            case 0:
                // Re-posts itself on the runner's executor as the working variant
                ScheduledTask scheduledTask = new ScheduledTask(taskRunner, column, row, 1);
                taskRunner.executor.execute(scheduledTask);
                break;
            default:
                // The column is stored as given and reduced only here. A task created with column
                // 1 therefore processes column 0.
                taskRunner.process(column - 1, row);
                break;
        }
    }
}
