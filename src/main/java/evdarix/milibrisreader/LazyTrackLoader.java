/*
 * One class serving two unrelated callbacks, with the three Object fields cast to different types
 * in each. onComplete reads them as a work item, a callback handle and a result callback, then
 * fails or completes the handle; buildTracks reads them as a track selector, its parameters and an
 * int array, and turns a track set into a list of AudioTrackInfo. An instance must therefore be
 * built with the field types of the method that will be called on it.
 */
package evdarix.milibrisreader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LazyTrackLoader implements TrackFactory, TrackLoaderCallback {
    public final Object source;
    public final Object reporter;
    public final boolean waitForCompletion;
    public final Object extra;

    public LazyTrackLoader(boolean waitForCompletion, Object source, Object reporter, Object extra) {
        this.source = source;
        this.reporter = reporter;
        this.waitForCompletion = waitForCompletion;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Exception exc) {
        WorkItem workItem = (WorkItem) this.source;
        CallbackHandle callbackHandle = (CallbackHandle) this.reporter;
        ResultCallback resultCallback = (ResultCallback) this.extra;
        // An error skips the wait entirely and goes straight to the failure path.
        if (exc != null) {
            callbackHandle.fail(exc);
            return;
        }
        if (this.waitForCompletion) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new ConnectivityCallback(28, workItem, countDownLatch)).start();
            ExecutorService executorService = ExecutorHolder.EXECUTOR;
            long nanos = TimeUnit.SECONDS.toNanos(2L);
            boolean z = false;
            long jNanoTime = System.nanoTime() + nanos;
            // Wait up to two seconds, restoring the interrupt flag afterwards
            while (true) {
                try {
                    countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                    // The loop also leaves here when await times out, so completion still goes
                    // ahead once the two seconds pass.
                    break;
                } catch (InterruptedException unused) {
                    z = true;
                    // After an interrupt the remaining time is recomputed from the fixed deadline,
                    // so repeated interrupts never stretch the total wait past two seconds.
                    nanos = jNanoTime - System.nanoTime();
                } catch (Throwable th) {
                    if (z) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
        }
        callbackHandle.complete(resultCallback);
    }

    @Override
    public final ReadOnlyList buildTracks(int i, TrackSet trackSet, int[] iArr) {
        TrackSelectorImpl readerContext = (TrackSelectorImpl) this.source;
        SelectorParameters readerOptions = (SelectorParameters) this.reporter;
        int[] iArr2 = (int[]) this.extra;
        // Throws a NullPointerException at once if the selector is null.
        readerContext.getClass();
        ReaderSource trackMetadataProvider = new ReaderSource(readerContext, readerOptions);
        // One int from extra, picked by i, is shared by every track, while iArr gives each track
        // its own value.
        int i2 = iArr2[i];
        FrozenListBuilder builder = new FrozenListBuilder();
        for (int i3 = 0; i3 < trackSet.length; i3++) {
            builder.add(new AudioTrackInfo(i, trackSet, i3, readerOptions, iArr[i3], this.waitForCompletion, trackMetadataProvider, i2));
        }
        return builder.build();
    }
}
