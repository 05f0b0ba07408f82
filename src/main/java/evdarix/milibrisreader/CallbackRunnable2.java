/*
 * Runs a wrapped task and reports any Exception it throws to the ResultFuture held as the
 * callback's target. The mode selects the behaviour: 0 records the failure and rethrows it, 1
 * records it and swallows it, and any other value also completes the future with null when the
 * task succeeds.
 */
package evdarix.milibrisreader;

public final class CallbackRunnable2 implements Runnable {
    public final CrossLinkCallback completer;
    public final Runnable task;
    public final int mode;

    public CallbackRunnable2(Runnable command, CrossLinkCallback completer, int mode) {
        this.mode = mode;
        this.task = command;
        this.completer = completer;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CrossLinkCallback completer = this.completer;
        Runnable task = this.task;
        // Only the default branch marks the future complete on success, and only there is the
        // target cast before the task runs. In modes 0 and 1, a target that is not a ResultFuture
        // surfaces only when the task fails.
        switch (mode) {
            case 0:
                try {
                    task.run();
                } catch (Exception e) {
                    ((ResultFuture) completer.target).fail(e);
                    throw e;
                }
                return;
            case 1:
                try {
                    task.run();
                } catch (Exception e) {
                    ((ResultFuture) completer.target).fail(e);
                }
                return;
            default:
                BaseFuture target = (ResultFuture) completer.target;
                try {
                    task.run();
                    target.complete(null);
                } catch (Exception e) {
                    target.fail(e);
                }
        }
    }
}
