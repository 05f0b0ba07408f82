/*
 * Packs several unrelated three-argument callbacks into one TriFunction class. The kind chosen at
 * construction selects which one invoke runs and how it casts the target and the three arguments.
 * Kinds 0, 1 and 3 forward to or reset the target and return Unit. Kind 2 builds a
 * SessionComponents graph from an Activity target, and any other kind resolves a page id and
 * drains a queue of page callbacks. Arguments of the wrong type for the chosen kind fail with
 * ClassCastException at the casts.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.app.Activity;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DispatchFunction implements TriFunction {

    public final int kind;
    public final Object target;

    public DispatchFunction(Object holder, int kind) {
        this.kind = kind;
        this.target = holder;
    }

    /**
     * Always kind 1; the owner argument is not stored.
     */
    public DispatchFunction(StateHolder stateHolder, StateOwner owner) {
        this.kind = 1;
        this.target = stateHolder;
    }

    // The behaviour is selected by the kind given at construction.
    @Override
    public final Object invoke(Object a, Object b, Object c) {
        Object result = null;
        Unit unitValue = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((CallbackDispatcher) target).invoke((Throwable) a);
                return unitValue;
            case 1:
                StateHolder updater = (StateHolder) target;
                Throwable error = (Throwable) a;
                Unit registered = (Unit) b;
                CoroutineContext context = (CoroutineContext) c;
                // Clears the holder's field through the static updater before nulling its state.
                StateHolder.updater.set(updater, null);
                updater.setState(null);
                return unitValue;
            case 2:
                Activity activity = (Activity) target;
                ComponentRegistry registry = (ComponentRegistry) a;
                SessionSettings settings = (SessionSettings) b;
                OmidEventListener listener = (OmidEventListener) c;
                // The getClass calls act as null checks: a null registry, settings or listener
                // throws NullPointerException before anything is built.
                registry.getClass();
                settings.getClass();
                listener.getClass();
                // The same bidderHost instance goes both to the feedback dialog holder and to the
                // returned components.
                BidderHost bidderHost = new BidderHost(21);
                ToStringHelper activityControl = new ToStringHelper(registry);
                boolean enabled = FeatureFlags.enabled;
                EventDispatcher eventDispatcher = new EventDispatcher(activityControl);
                Counters webControllerBridge = new Counters(activity, 10);
                Counters initStatus = new Counters(activity, 11);
                EventDispatcher webController = eventDispatcher;
                OmSdk omSdk = OmSdk.getInstance();
                ActivityBridge bridge = new ActivityBridge(activity);
                ActivityHelper om = new ActivityHelper(activity, 1);
                FeedbackDialogHolder adSession = new FeedbackDialogHolder(activity, bidderHost, bridge, om);
                return new SessionComponents(
                    webController,
                    webControllerBridge,
                    settings,
                    initStatus,
                    listener,
                    omSdk,
                    bidderHost,
                    adSession,
                    registry
                );
            case 3:
                TaskController controller = (TaskController) target;
                Throwable privateError = (Throwable) a;
                Unit omidReporter = (Unit) b;
                CoroutineContext thirdError = (CoroutineContext) c;
                controller.release();
                return unitValue;
            default:
                // For this branch, a is a queue of PageCallback, b is a page id and c is an
                // Integer.
                PageLoadRegistryImpl pageLoadRegistryImpl = (PageLoadRegistryImpl) target;
                ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) a;
                String str = (String) b;
                int num = ((Integer) c).intValue();
                concurrentLinkedQueue.getClass();
                str.getClass();
                Iterator<PageCallback> iterator = concurrentLinkedQueue.iterator();
                iterator.getClass();
                // Searches the registry's stored page ids for the first one whose lastSegment
                // equals that of the given id; with no match, the given id is used as is.
                Iterable currentId = pageLoadRegistryImpl.pageIds.values();
                currentId.getClass();
                Iterator it = currentId.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object candidate = it.next();
                    String value = (String) candidate;
                    value.getClass();
                    if (Intrinsics.areEqual(
                        PageLoadRegistryImpl.lastSegment(value),
                        PageLoadRegistryImpl.lastSegment(str)
                    )) {
                        result = candidate;
                        break;
                    }
                }
                String matchedId = (String) result;
                String page = matchedId;
                if (page == null) {
                    page = str;
                }
                // Drains the queue: each callback present is invoked with the resolved page and
                // num - 1 (for example 2 when num is 3), then removed, so this pass calls each one
                // at most once.
                while (iterator.hasNext()) {
                    PageCallback item = iterator.next();
                    item.callback.invoke(page, num - 1);
                    iterator.remove();
                }
                return unitValue;
        }
    }
}
