/*
 * Executor whose behaviour is fixed by mode: 0 hands tasks to the architecture-components disk-IO
 * executor, 1 drops them, and any other value runs them on the calling thread.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class SwitchingExecutor
        implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    // No-op, never called.
    private final void dispatch(Runnable runnable) {
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            default: {
                runnable.run();
                return;
            }
            case 1: {
                return;
            }
            // Mode 0 leaves the switch and reaches the disk-IO dispatch below.
            case 0: 
        }
        androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
    }
}
