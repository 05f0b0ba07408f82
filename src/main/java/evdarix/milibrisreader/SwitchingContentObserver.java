/*
 * A content observer whose kind, set by the constructor used, chooses what a change notification
 * does. Kind 0 reloads a started RowItem or only marks its content as changed; kind 1 applies the
 * orientation lock to an activity held through a WeakReference; kind 2 sets the ScopeFactory's
 * flag; other kinds clear a CachedContentLoader's cached value and run its invalidation callback.
 * Kinds 0 and 1 also receive notifications they caused themselves.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchingContentObserver extends ContentObserver {
    public final int kind;
    public Object target;

    public SwitchingContentObserver(RowItem rowItem) {
        // new Handler() uses the calling thread's Looper, so this constructor must run on a thread
        // that has one.
        super(new Handler());
        this.kind = 0;
        this.target = rowItem;
    }

    public SwitchingContentObserver(Handler handler) {
        super(handler);
        this.kind = 1;
    }

    public SwitchingContentObserver(Object obj, int i) {
        // With no handler, onChange runs on the thread that delivers the notification.
        super(null);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean z) {
        switch (this.kind) {
            case 0:
                RowItem rowItem = (RowItem) this.target;
                if (rowItem.started) {
                    rowItem.cancelLoad();
                    rowItem.executePendingTask();
                    return;
                }
                rowItem.contentChanged = true;
                return;
            case 1:
                super.onChange(z);
                Activity activity = (Activity) ((WeakReference) this.target).get();
                if (activity != null) {
                    AppHelper.applyOrientationLock(activity);
                    return;
                }
                return;
            case 2:
                ((AtomicBoolean) ((ScopeFactory) this.target).flag).set(true);
                return;
            default:
                CachedContentLoader loader = (CachedContentLoader) this.target;
                // Both steps run under cacheLock, so code holding that lock never sees them half
                // done.
                synchronized (loader.cacheLock) {
                    loader.cachedValue = null;
                    loader.onInvalidate.run();
                }
                synchronized (loader) {
                    Iterator it = loader.listeners.iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        } else {
                            throw new ClassCastException();
                        }
                    }
                }
                return;
        }
    }
}
