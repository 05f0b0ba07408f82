package evdarix.milibrisreader;

/**
 * A posted task chosen by kind over a target and an argument; ConnectivityCallback carries the
 * kinds (17: tell a listener the current network type, 21: show a "more" link once a text is cut).
 */
public final class TaskRunnable4 implements Runnable {
    public final ConnectivityCallback task;

    public TaskRunnable4(int kind, Object target, Object argument) {
        this.task = new ConnectivityCallback(kind, target, argument);
    }

    @Override
    public final void run() {
        task.run();
    }
}
