/*
 * Runs one of three actions on a MediaPeriodHolder, picked by opcode. Opcode 0 sets its notified
 * flag, and 1 calls maybeFinishPrepare. Any other value asks the holder's callback to continue
 * loading, unless the holder has been released.
 */
package evdarix.milibrisreader;

public final class TaskRunnable implements Runnable {

    public final int opcode;
    public final MediaPeriodHolder target;

    public TaskRunnable(MediaPeriodHolder target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                target.notified = true;
                break;
            case 1:
                target.maybeFinishPrepare();
                break;
            default:
                if (!target.released) {
                    target.callback.onContinueLoadingRequested(target);
                }
                break;
        }
    }
}
