/*
 * Builds chains of futures, maps media period ids to timelines and chains reflective calls, all
 * through six untyped fields whose meaning depends on the constructor used. In the TaskRunner
 * form, transform, transformAsync and withTimeout each return a new builder that differs only in
 * the chained future, and build registers the result as a TrackedFuture. The period form keeps its
 * id-to-timeline map in pendingFuture from one buildEvents call to the next.
 */
package evdarix.milibrisreader;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FutureChainBuilder {
    public static FutureChainBuilder instance;
    public static final IndexedOrdering ORDER;
    public Object value;
    public Object name;
    public Object pendingFuture;
    public Object futures;
    public Object future;
    public Object owner;
    static {
        ORDER = new IndexedOrdering(11);
    }

    public FutureChainBuilder(Object value, Object name, Object pendingFuture, Object futures, Object future, Object owner) {
        super();
        this.value = value;
        this.name = name;
        this.pendingFuture = pendingFuture;
        this.futures = futures;
        this.future = future;
        this.owner = owner;
    }

    public FutureChainBuilder(TaskRunner owner, Object value, String input, ListenableFuture2 future, List futures, ListenableFuture2 chained) {
        super();
        // Rejects a null runner, since later steps read its executor, scheduler and tracker.
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.value = value;
        this.name = input;
        this.pendingFuture = future;
        this.futures = futures;
        this.future = chained;
    }

    /**
     * In this form value is the printer, name the WebView, future the name string and owner the
     * context type. pendingFuture gets its own copy of the resource list.
     */
    public FutureChainBuilder(TracerPrinter printer, WebView webView, String name, ArrayList futures, SessionContextType contextType) {
        super();
        ArrayList pending = new ArrayList<>();
        this.pendingFuture = pending;
        this.futures = new HashMap<>();
        this.value = printer;
        this.name = webView;
        this.future = name;
        this.owner = contextType;
        // A null list leaves both collections empty. Each resource is keyed by a fresh random
        // UUID, so a resource listed twice gets two entries.
        if(futures != null) {
            pending.addAll(futures);
            int size = futures.size();
            int i;
            for(i = 0; i < size; ++i) {
                VerificationScriptResource resource = (VerificationScriptResource) futures.get(i);
                ((HashMap)this.futures).put(UUID.randomUUID().toString(), resource);
            }
        }
    }

    /**
     * Returns the first candidate that matches the player's current period. Only when the
     * candidate list is empty is the active id tried, and null means nothing matched. During
     * content playback it looks up the next ad group after the position, so content ids before and
     * after an ad group in the same period are told apart.
     */
    public static TaggedPeriodId findMatchingMediaPeriodId(PlayerBase player, ImmutableList2 mediaPeriodIds, TaggedPeriodId activeMediaPeriodId, TimelinePeriod period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid;
        if(timeline.isEmpty()) {
            periodUid = null;
        }
        else {
            periodUid = timeline.getUidOfPeriod(periodIndex);
        }

        int nextAdGroupIndex;
        if(!player.isPlayingAd() && !timeline.isEmpty()) {
            TimelinePeriod current = timeline.getPeriod(periodIndex, period, false);
            // Turns the window position into a position inside the period: 5000 ms with
            // positionInWindowUs of 1,000,000 gives 4,000,000 us.
            long positionUs = androidx.media3.common.util.Util.msToUs(player.getCurrentPosition()) - period.positionInWindowUs;
            nextAdGroupIndex = current.adPlaybackState.adGroupIndexAfter(positionUs, current.durationUs);
        }
        else {
            nextAdGroupIndex = -1;
        }

        for(int i = 0; i < mediaPeriodIds.size(); i++) {
            TaggedPeriodId candidate = (TaggedPeriodId)mediaPeriodIds.get(i);
            if(isMatchingPeriodId(candidate, periodUid, player.isPlayingAd(), player.getAdGroupIndex(), player.getAdIndexInAdGroup(), nextAdGroupIndex)) {
                return candidate;
            }
        }

        if(mediaPeriodIds.isEmpty() && activeMediaPeriodId != null && isMatchingPeriodId(activeMediaPeriodId, periodUid, player.isPlayingAd(), player.getAdGroupIndex(), player.getAdIndexInAdGroup(), nextAdGroupIndex)) {
            return activeMediaPeriodId;
        }

        return null;
    }

    /**
     * The period uid must match, so a null current uid never matches. During an ad, both the ad
     * group and the ad index must match. During content, the id must have ad group -1 and the same
     * next ad group; for example, content before group 2 matches an id whose nextAdGroupIndex is
     * 2.
     */
    public static boolean isMatchingPeriodId(TaggedPeriodId mediaPeriodId, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        Object uid = mediaPeriodId.periodUid;
        int groupIndex = mediaPeriodId.adGroupIndex;
        if(!uid.equals(periodUid)) {
            return false;
        }

        return isPlayingAd && groupIndex == adGroupIndex && mediaPeriodId.adIndexInAdGroup == adIndexInAdGroup
                || !isPlayingAd && groupIndex == -1 && mediaPeriodId.nextAdGroupIndex == nextAdGroupIndex;
    }

    /**
     * Uses the given timeline when it still contains the id's period. Otherwise it falls back to
     * the timeline stored for that id by the previous buildEvents call. It adds nothing when there
     * is no stored timeline or the id is null.
     */
    public void dispatchPeriod(ImmutableMapBuilder eventDispatcher, TaggedPeriodId mediaPeriodId, Timeline timeline) {
        if(mediaPeriodId != null) {
            if(timeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1) {
                eventDispatcher.put(mediaPeriodId, timeline);
                return;
            }

            timeline = (Timeline)((ImmutableMap2)this.pendingFuture).get(mediaPeriodId);
            if(timeline != null) {
                eventDispatcher.put(mediaPeriodId, timeline);
            }
        }
    }

    /**
     * Calls a static Method on the class in value, then three Methods on the wrapper class in
     * name, each on the previous result. A null result anywhere ends the chain with null. A
     * Throwable is recorded in ReflectionFailures, and a builder already in
     * ReflectionFailures.FAILED returns null at once.
     */
    public Object invokeReflective(InvocationKey key, ArrayList args) {
        Object invokeMethodAndWrapException;
        Class wrapperClazz = (Class)this.name;
        if(ReflectionFailures.FAILED.contains(this)) {
            return null;
        }

        try {
            invokeMethodAndWrapException = ReflectionInvoker.invoke((Class)this.value, (Method)this.pendingFuture, null);
            if(invokeMethodAndWrapException == null) {
                return null;
            }

            invokeMethodAndWrapException = ReflectionInvoker.invoke(wrapperClazz, ((Method)this.futures), invokeMethodAndWrapException, key.value);
            if(invokeMethodAndWrapException == null) {
                return null;
            }

            invokeMethodAndWrapException = ReflectionInvoker.invoke(wrapperClazz, ((Method)this.future), invokeMethodAndWrapException, args);
            if(invokeMethodAndWrapException == null) {
                return null;
            }

            return ReflectionInvoker.invoke(wrapperClazz, ((Method)this.owner), invokeMethodAndWrapException);
        }
        catch(Throwable e) {
            ReflectionFailures.record(this, e);
            return null;
        }
    }

    /**
     * When the id list in name is non-empty, it dispatches each listed id plus the id in futures;
     * otherwise it dispatches the ids in future, owner and futures. Each skip test keeps one id
     * from being dispatched twice.
     */
    public void buildEvents(Timeline timeline) {
        ImmutableMapBuilder builder = new ImmutableMapBuilder(4);
        if(!((ImmutableList2)this.name).isEmpty()) {
            int i;
            for(i = 0; i < ((ImmutableList2)this.name).size(); ++i) {
                this.dispatchPeriod(builder, ((TaggedPeriodId)((ImmutableList2)this.name).get(i)), timeline);
            }

            if(!((ImmutableList2)this.name).contains(((TaggedPeriodId)this.futures))) {
                this.dispatchPeriod(builder, ((TaggedPeriodId)this.futures), timeline);
            }
        }
        else {
            this.dispatchPeriod(builder, ((TaggedPeriodId)this.future), timeline);
            if(!Objects.equals(((TaggedPeriodId)this.owner), ((TaggedPeriodId)this.future))) {
                this.dispatchPeriod(builder, ((TaggedPeriodId)this.owner), timeline);
            }

            if((!Objects.equals(((TaggedPeriodId)this.futures), ((TaggedPeriodId)this.future))) && !Objects.equals(((TaggedPeriodId)this.futures), ((TaggedPeriodId)this.owner))) {
                this.dispatchPeriod(builder, ((TaggedPeriodId)this.futures), timeline);
            }
        }

        // pendingFuture is replaced only after every dispatchPeriod call, because those calls fall
        // back to the previous map.
        this.pendingFuture = new ImmutableMap2(builder.build(true));
    }

    public FutureChainBuilder transform(SyncFunction function) {
        return this.transformAsync(new FunctionAdapter(function, 13));
    }

    /**
     * Only the chained future changes, transformed on the runner's executor. This builder is left
     * untouched, so a chain may branch from it.
     */
    public FutureChainBuilder transformAsync(AsyncFunction function) {
        TaskRunner runner = (TaskRunner)this.owner;
        TaskExecutor executor = runner.executor;
        return new FutureChainBuilder(runner, this.value, ((String)this.name), ((ListenableFuture2)this.pendingFuture), ((List)this.futures), FutureOps.transformAsync(((ListenableFuture2)this.future), function, executor));
    }

    public FutureChainBuilder withTimeout(long seconds) {
        TaskRunner runner = (TaskRunner)this.owner;
        ScheduledExecutorService scheduler = runner.scheduler;
        return new FutureChainBuilder(runner, this.value, ((String)this.name), ((ListenableFuture2)this.pendingFuture), ((List)this.futures), FutureOps.withTimeout(((ListenableFuture2)this.future), seconds, TimeUnit.SECONDS, scheduler));
    }

    /**
     * When no name is stored, the task's own name is used, which needs the task to be a NamedTask.
     * The result is registered with the runner's tracker and gets a completion callback, while a
     * listener watches the pending future; both run on Executors2.DIRECT.
     */
    public TrackedFuture build() {
        TaskRunner runner = (TaskRunner)this.owner;
        Object task = this.value;
        String name = (String)this.name;
        if(name == null) {
            Objects.requireNonNull(runner);
            name = ((NamedTask)task).name;
        }

        ListenableFuture2 chained = (ListenableFuture2)this.future;
        TrackedFuture result = new TrackedFuture(task, name, chained);
        runner.tracker.register(new FutureCallbackAdapter(result, 11));
        ListenableFuture2 pending = (ListenableFuture2)this.pendingFuture;
        ListenerRunnable listener = new ListenerRunnable(20, this, result);
        TaskExecutor direct = Executors2.DIRECT;
        pending.addListener(listener, direct);
        ListenerRunnable callback = new ListenerRunnable(22, this, result, false);
        result.addListener(new FutureListener(0, result, callback), direct);
        return result;
    }

    public FutureChainBuilder() {}
}
