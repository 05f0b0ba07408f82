/*
 * Base for a media source shared by several SourceCaller objects. The first prepare records the
 * calling looper and starts the source through prepareSourceInternal; refreshSourceInfo stores
 * each new timeline and pushes it to every caller; later callers get the stored timeline at once.
 * A separate enabled set drives onEnabled and onDisabled as it turns non-empty or empty. Releasing
 * the last caller clears all state and calls releaseSourceInternal.
 */
package evdarix.milibrisreader;

import android.os.Looper;
import androidx.media3.exoplayer.analytics.PlayerId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {

    /**
     * Every caller that is prepared and not yet released, in the order they are notified.
     */
    public final ArrayList callbacks;
    public final HashSet enabledCallbacks;
    public TransferListener mediaSourceListener;
    /**
     * Set by the first prepare and cleared when the last caller is released; later prepares must
     * run on this same looper.
     */
    public Looper looper;

    public final ListenerDispatcher drmEventDispatcher;
    public final MlKitVisionHelper mediaEventDispatcher;
    public PlayerId playbackInfo;
    /**
     * Latest timeline from refreshSourceInfo, replayed to callers that prepare afterwards.
     */
    public Extras timeline;

    public MediaSourceBase() {
        callbacks = new ArrayList(1);
        enabledCallbacks = new HashSet(1);
        this.drmEventDispatcher = new ListenerDispatcher(new CopyOnWriteArrayList(), 0, null);
        this.mediaEventDispatcher = new MlKitVisionHelper(new CopyOnWriteArrayList(), null);
    }

    public final void prepare(SourceCaller caller, PlayerId playbackInfo, TransferListener mediaTransferListener) {
        Extras timeline;
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        // A prepare from a different looper fails this check before any state changes.
        IndexChecks.checkArgument(looper == null || looper == myLooper);

        this.playbackInfo = playbackInfo;
        this.mediaSourceListener = mediaTransferListener;
        Extras extras = this.timeline;

        ArrayList arrayList = this.callbacks;
        arrayList.add(caller);
        // The first caller is enabled by adding it straight to the set, so onEnabled is not called
        // for it; getClass() fails fast on a null listener before preparation starts.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledCallbacks.add(caller);
            mediaTransferListener.getClass();
            this.prepareSourceInternal(mediaTransferListener);
            return;
        }
        timeline = extras;
        // Without a timeline yet, a later caller waits for the next refreshSourceInfo.
        if (timeline != null) {
            enableCallback(caller);
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    public final void releaseCallback(SourceCaller caller) {
        boolean zLatitudeToRadians;
        ArrayList arrayList = this.callbacks;
        arrayList.remove(caller);
        // Removing the last caller resets everything and calls releaseSourceInternal, without
        // calling onDisabled.
        if (arrayList.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.playbackInfo = null;
            this.enabledCallbacks.clear();
            releaseSourceInternal();
            return;
        }
        HashSet hashSet = this.enabledCallbacks;
        // Emptiness is read before removal, so onDisabled fires only when this call empties the
        // set.
        zLatitudeToRadians = hashSet.isEmpty();
        hashSet.remove(caller);
        if (!zLatitudeToRadians && hashSet.isEmpty()) {
            onDisabled();
        }
    }

    public final void enableCallback(SourceCaller caller) {
        // Dereferencing looper makes enabling before any prepare fail at once.
        this.looper.getClass();
        HashSet hashSet = this.enabledCallbacks;
        boolean z = hashSet.isEmpty();
        hashSet.add(caller);
        if (z) {
            onEnabled();
        }
    }

    public void enable() {
    }

    public void disable() {
    }

    public final void disableCallback(SourceCaller caller) {
        HashSet hashSet = this.enabledCallbacks;
        boolean zLatitudeToRadians = hashSet.isEmpty();
        hashSet.remove(caller);
        if (!zLatitudeToRadians && hashSet.isEmpty()) {
            onDisabled();
        }
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public abstract void releaseSourceInternal();

    public final void removeEventListener(SourceEventListener listener) {
        CopyOnWriteArrayList listeners = this.drmEventDispatcher.listeners;
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed; every
        // entry holding this exact listener instance is removed.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            if (entry.listener == listener) {
                listeners.remove(entry);
            }
        }
    }

    public final void removeDrmEventListener(DrmEventListener listener) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.mediaEventDispatcher.timestamp;
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            if (entry.listener == listener) {
                listeners.remove(entry);
            }
        }
    }

    public abstract MediaItem getMediaItem();

    public abstract void setSourceInfoRefreshListener(MediaItem mediaItem);

    public abstract void prepareSourceInternal(TransferListener transferListener);

    public abstract void releaseInternal();

    public final void refreshSourceInfo(Extras timeline) {
        // The timeline is stored before notifying, so callers added during the loop, which the
        // size read once leaves out, still receive it from prepare.
        this.timeline = timeline;
        ArrayList arrayList = this.callbacks;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((SourceCaller) arrayList.get(i)).onSourceInfoRefreshed(this, timeline);
        }
    }

    public abstract MediaPeriod createPeriod(PeriodId periodId, BufferAllocator allocator, long j);

    public abstract void releasePeriod(MediaPeriod period);
}
