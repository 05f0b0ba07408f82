package evdarix.milibrisreader;

import java.util.Queue;

/** Work the consent SDK's coordinator runs on its executor; kind 2 runs its pending work. */
public final class CoordinatorTask implements Runnable {
    public final Coordinator coordinator;
    public final int kind;

    public CoordinatorTask(Coordinator coordinator, int kind) {
        this.coordinator = coordinator;
        this.kind = kind;
    }

    @Override
    public void run() {
        Queue<?> pending = (Queue<?>) coordinator.store;
        Object work;
        while ((work = pending.poll()) != null) {
            ((Runnable) work).run();
        }
    }
}
