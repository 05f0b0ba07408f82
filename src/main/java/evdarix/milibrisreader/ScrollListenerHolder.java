package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/** Runs a drag-and-drop manager's auto-scroll step on every frame while a drag lasts. */
public class ScrollListenerHolder implements Runnable {
    public final Object reference;
    public boolean started;

    public ScrollListenerHolder(AutoSaveTask manager) {
        this.reference = new WeakReference<>(manager);
    }

    public void start() {
        AutoSaveTask manager = (AutoSaveTask) ((WeakReference<?>) reference).get();
        if (started || manager == null || manager.recyclerView == null) {
            return;
        }
        started = true;
        manager.recyclerView.postOnAnimation(this);
    }

    @Override
    public void run() {
        AutoSaveTask manager = (AutoSaveTask) ((WeakReference<?>) reference).get();
        if (!started || manager == null) {
            started = false;
            return;
        }
        RecyclerView recyclerView = manager.recyclerView;
        if (manager.autoScrollRunnable != null) {
            manager.autoScrollRunnable.run();
        }
        if (recyclerView != null) {
            recyclerView.postOnAnimation(this);
        }
    }
}
