/*
 * Runnable whose work is chosen by kind, with target cast to a different type per branch. Kind 0
 * expires an idle session, kind 1 starts an upload if the app is eligible, and kind 2 counts down
 * a shared counter under its lock. Every other kind dismisses and removes all HSDP overlays. A
 * kind that doesn't match the target's type makes the cast throw ClassCastException.
 */
package evdarix.milibrisreader;

import android.util.Log;

import java.util.Iterator;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                InactivityTimer timer = (InactivityTimer) this.target;
                // Once idleTime reaches 300000, the session state is marked expired and idleTime
                // goes back to 0; below that threshold the run changes nothing.
                if (timer.idleTime >= 300000) {
                    ((SessionState) timer.session.state).expired = true;
                    timer.idleTime = 0L;
                    return;
                }
                return;
            case 1:
                AppComponent appComponent = (AppComponent) this.target;
                EligibilityStore eligibilityStore = appComponent.eligibilityStore;
                UploadTask uploadTask = appComponent.uploadTask;
                AppComponent.checkStore(eligibilityStore);
                eligibilityStore.checkState();
                // An eligibility value of exactly 1 allows the upload. Any earlier pending work is
                // cancelled first, then a new UploadWorker runs on a fresh thread; any other value
                // only logs a debug message.
                if (eligibilityStore.getEligibility() == 1L) {
                    AppComponent.checkUploadTask(uploadTask);
                    uploadTask.checkReady();
                    PendingWork pendingWork = uploadTask.pendingWork;
                    if (pendingWork != null) {
                        pendingWork.cancel();
                    }
                    AppComponent.checkUploadTask(uploadTask);
                    UploadWorker uploadWorker = new UploadWorker(uploadTask, 3);
                    new Thread(uploadWorker).start();
                } else {
                    MeasurementLog logger = appComponent.logger;
                    AppComponent.checkLogger(logger);
                    logger.debug.log("registerTrigger called but app not eligible");
                }
                return;
            case 2:
                PendingCounter counter = (PendingCounter) this.target;
                Object lock = counter.lock;
                synchronized (lock) {
                    // A cancelled counter is left untouched. Example: remaining 1 drops to 0 and
                    // calls finish, while remaining 0 drops to -1 and stores an
                    // IllegalStateException as the counter's error instead; the nested
                    // synchronized on the same lock simply re-enters.
                    if (!counter.cancelled) {
                        long remaining = counter.remaining - 1;
                        counter.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (lock) {
                                    counter.error = illegalStateException;
                                }
                            } else {
                                counter.finish();
                            }
                        }
                    }
                }
                return;
            default:
                Iterator iterator = ((HsdpClientImpl) this.target).overlays.values().iterator();
                // Removing through the iterator after each dismiss empties the overlay map without
                // a ConcurrentModificationException.
                while (iterator.hasNext()) {
                    ((HsdpOverlay) iterator.next()).dismiss(4);
                    iterator.remove();
                }
                Log.d("HsdpClientImpl", "HSDP overlays: empty");
                return;
        }
    }

    public DelayedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
