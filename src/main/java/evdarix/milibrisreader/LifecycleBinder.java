/*
 * Lifecycle observer whose behaviour is picked by kind. Kind 0 forwards each event to a listener
 * method and then to an optional chained observer. Kind 1 places a pager fragment on the first
 * usable state change. Kind 2 drops a pending handler callback on destroy, and kind 3 runs a
 * one-shot action on start. Any other kind dispatches to per-class handler lists. target and extra
 * hold what each kind casts; the dedicated constructors fix the kind, while the generic one relies
 * on the caller to match types.
 */
package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class LifecycleBinder implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LifecycleBinder(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        extra = obj2;
    }

    /**
     * Kind 1 stores the holder as target and the adapter as extra, the reverse of the parameter
     * order.
     */
    public LifecycleBinder(androidx.viewpager2.adapter.FragmentStateAdapter registry, androidx.viewpager2.adapter.FragmentViewHolder holder) {
        this.kind = 1;
        this.extra = registry;
        this.target = holder;
    }

    /**
     * Resolves the handler info for the marker's runtime class here, reusing the cached entry when
     * one exists, so events need no lookup.
     */
    public LifecycleBinder(EmptyMarker emptyMarker) {
        this.kind = 4;
        this.target = emptyMarker;
        AnnotationRegistry anRegistry = AnnotationRegistry.INSTANCE;
        Class<?> cls = emptyMarker.getClass();
        ClassCallbacks orElse = (ClassCallbacks) anRegistry.callbackCache.get(cls);
        this.extra = orElse == null ? anRegistry.createInfo(cls, null) : orElse;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                ActivityLifecycleListener activityLifecycleListener = (ActivityLifecycleListener) target;
                switch (event) {
                    case ON_CREATE:
                        activityLifecycleListener.onCreate(owner);
                        break;
                    case ON_START:
                        activityLifecycleListener.onStart(owner);
                        break;
                    case ON_RESUME:
                        activityLifecycleListener.onResume(owner);
                        break;
                    case ON_PAUSE:
                        activityLifecycleListener.onPause(owner);
                        break;
                    case ON_STOP:
                        activityLifecycleListener.onStop(owner);
                        break;
                    case ON_DESTROY:
                        activityLifecycleListener.onDestroy(owner);
                        break;
                    case ON_ANY:
                        // ON_ANY is a wildcard, not a real event, so receiving it raises an
                        // illegal-argument error and the chained observer is skipped.
                        BundleRestorer.throwIllegalArgument("ON_ANY must not been send by anybody");
                        return;
                    default:
                        ExhaustiveGuard.noBranchMatched();
                        return;
                }
                // The chained observer runs after the listener method, and only for the six
                // concrete events.
                LifecycleEventObserver lifecycleEventObserver = (LifecycleEventObserver) extra;
                if (lifecycleEventObserver != null) {
                    lifecycleEventObserver.onStateChanged(owner, event);
                    return;
                }
                return;
            case 1:
                androidx.viewpager2.adapter.FragmentViewHolder viewHolder = (androidx.viewpager2.adapter.FragmentViewHolder) target;
                androidx.viewpager2.adapter.FragmentStateAdapter registry = (androidx.viewpager2.adapter.FragmentStateAdapter) extra;
                // While the adapter's fragment manager is destroyed, nothing happens and the
                // observer stays registered.
                if (!androidx.viewpager2.adapter.FragmentStateAdapterAccess.fragmentManager(registry).isDestroyed()) {
                    // One-shot: the observer detaches on the first event with a live manager, even
                    // when the view is not attached and no fragment is placed.
                    owner.getLifecycle().removeObserver(this);
                    View view2 = (FrameLayout) viewHolder.itemView;
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    boolean isAttachedToWindow = view2.isAttachedToWindow();
                    if (isAttachedToWindow) {
                        androidx.viewpager2.adapter.FragmentStateAdapterAccess.placeFragmentInViewHolder(registry, viewHolder);
                    }
                    return;
                }
                return;
            case 2:
                // On destroy, the pending callback is removed so it cannot run after the owner is
                // gone, and the observer detaches itself.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Handler) target).removeCallbacks((DispatchRunnable4) extra);
                    owner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case 3:
                // Unregisters before running, so the action runs once even if ON_START repeats or
                // the action throws.
                if (event == Lifecycle.Event.ON_START) {
                    ((Broadcaster) target).unregister(this);
                    ((Runnable) extra).run();
                    return;
                }
                return;
            default:
                // Handlers for the exact event run first, then those registered for ON_ANY; each
                // gets the real event, and map.get yields null for events with no handlers.
                ClassCallbacks callbacks = (ClassCallbacks) extra;
                EmptyMarker emptyMarker = (EmptyMarker) target;
                HashMap map = callbacks.handlers;
                ClassCallbacks.dispatch((List) map.get(event), owner, event, emptyMarker);
                ClassCallbacks.dispatch((List) map.get(Lifecycle.Event.ON_ANY), owner, event, emptyMarker);
        }
    }
}
