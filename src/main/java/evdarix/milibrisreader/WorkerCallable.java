/*
 * Wraps a WorkManager Worker as a no-argument callable: kind 0 returns its foreground info, and
 * any other kind runs doWork and returns its result.
 */
package evdarix.milibrisreader;

import androidx.work.Worker;

public final class WorkerCallable extends LambdaBase implements VoidCallback2 {
    public final int kind;
    public final Worker worker;

    public WorkerCallable(Worker worker, int kind) {
        super(0);
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Worker worker = this.worker;
        switch (kind) {
            case 0: return worker.getForegroundInfo();
            default: return worker.doWork();
        }
    }
}
