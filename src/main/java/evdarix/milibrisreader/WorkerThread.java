/*
 * Runs one job on its own thread, picked by kind: kind 0 shuts down an ExecutorServiceManager's
 * executor, and any other kind calls decode on a FrameDecoder until it returns false.
 */
package evdarix.milibrisreader;

import android.util.Log;


public final class WorkerThread extends Thread {
    public final int kind;
    public final Object target;

    /**
     * Keeps the default thread name, unlike the two-argument constructor.
     */
    public WorkerThread(ExecutorServiceManager manager) {
        kind = 0;
        target = manager;
    }

    public WorkerThread(Object target, int kind) {
        super("ExoPlayer:SimpleDecoder");
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ExecutorServiceManager manager = (ExecutorServiceManager) target;
                    try {
                        // Set before shutdown is called, so the flag is already true even if
                        // shutdown then throws.
                        manager.isShuttingDown = true;
                        Log.d("", "App is shutting down, terminating the thread executor");
                        // shutdown stops new tasks but lets queued ones finish, and this thread
                        // does not wait for them.
                        manager.executor.shutdown();
                    } catch (RuntimeException e) {
                        Log.e("", "Error in stopping the executor", e);
                    }
                    return;
                }
            case 1:
                {
                    FrameDecoder decoder = (FrameDecoder) target;
                    try {
                        // The body is empty because decode does the work; the loop ends on false
                        // or an interrupt, which goes to ErrorHandler.handle instead of being
                        // rethrown.
                        while (decoder.decode()) {
                        }
                    } catch (InterruptedException e) {
                        ErrorHandler.handle(e);
                    }
                    return;
                }
            case 2:
                {
                    FrameDecoder decoder = (FrameDecoder) target;
                    try {
                        while (decoder.decode()) {
                        }
                    } catch (InterruptedException e) {
                        ErrorHandler.handle(e);
                    }
                    return;
                }
            default:
                {
                    FrameDecoder decoder = (FrameDecoder) target;
                    try {
                        while (decoder.decode()) {
                        }
                    } catch (InterruptedException e) {
                        ErrorHandler.handle(e);
                    }
                    return;
                }
        }
    }
}
