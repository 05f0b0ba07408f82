/*
 * Builds and subscribes a reactive pipeline inside the constructor. The pipeline merges three
 * value sources from the registry and maps each item, then moves onto the registry's worker
 * scheduler and maps again with a registry-bound function. Finally it delivers on the delivery
 * scheduler to a subscriber whose adapter holds this loader. The final fields are assigned first,
 * so they are already set when this is handed to that adapter. The constructor also adds a task
 * callback that runs on the given executor.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class TripleSourceLoader {
    public TaggedDispatcher disposable;
    public final ScopeFactory callback;
    public final LoaderListener listener;
    public final Executor executor;

    public TripleSourceLoader(SourceRegistry registry, TaskHost taskSource, ScopeFactory callback, LoaderListener listener, Executor executor) {
        this.callback = callback;
        this.listener = listener;
        this.executor = executor;

        ((TaskHostImpl) taskSource).getTask().addListener(executor, new TaskCallback(10));
        SchedulerProvider schedulers = registry.schedulers;
        ValueProcessor firstSource = registry.primarySource;
        ValueProcessor secondSource = registry.linked.source;
        ValueProcessor thirdSource = registry.secondarySource;
        int defaultBufferSize = RxFlow.bufferSize;
        // All three sources are checked for null up front, so a missing one fails with a named
        // message before any flow object exists.
        RxChecks.requireNonNull(firstSource, "source1 is null");
        RxChecks.requireNonNull(secondSource, "source2 is null");
        RxChecks.requireNonNull(thirdSource, "source3 is null");
        SourcePublisher[] sources = new SourcePublisher[]{firstSource, secondSource, thirdSource};
        ArraySource arraySource = new ArraySource(sources, 1);
        int bufferSize = RxFlow.bufferSize;
        // Merge the three sources, map them, then deliver on the two schedulers
        RxChecks.verifyPositive(3, "maxConcurrency");
        RxChecks.verifyPositive(bufferSize, "bufferSize");
        RxFlow merged;
        if ((Object) arraySource instanceof ScalarSource) {
            Object value = ((ScalarSource) (Object) arraySource).call();
            // For a scalar source, a null value yields the empty flow and any other value is
            // wrapped with the identity function.
            merged = value == null ? EmptyFlow.INSTANCE : new ScalarMapFlow(value, RxFunctions.IDENTITY);
        } else {
            merged = new MergeFlow(arraySource, bufferSize, 0);
        }
        MappingFunction mapper = new TriggerLogger(21);
        MapFlow mapped = new MapFlow(merged, mapper, 1);
        TaskScheduler workScheduler = schedulers.worker;
        RxChecks.requireNonNull(workScheduler, "scheduler is null");
        RxChecks.verifyPositive(bufferSize, "bufferSize");
        // Items from the first map move onto the worker scheduler, buffered up to bufferSize.
        ObserveOnFlow observed = new ObserveOnFlow(mapped, workScheduler, bufferSize);
        SourceFunction sourceMapper = new SourceFunction(registry, 1);
        RxChecks.verifyPositive(2, "prefetch");
        RxFlow concatenated;
        if ((Object) observed instanceof ScalarSource) {
            Object value = ((ScalarSource) (Object) observed).call();
            concatenated = value == null ? EmptyFlow.INSTANCE : new ScalarMapFlow(value, sourceMapper);
        } else {
            concatenated = new MapFlow(observed, sourceMapper, 0);
        }
        TaskScheduler deliveryScheduler = schedulers.delivery;
        RxChecks.requireNonNull(deliveryScheduler, "scheduler is null");
        RxChecks.verifyPositive(bufferSize, "bufferSize");
        // The last hop moves items onto the delivery scheduler, so the subscriber's callbacks run
        // there.
        RxFlow delivered = new ObserveOnFlow(concatenated, deliveryScheduler, bufferSize);
        DispatchAdapter adapter = new DispatchAdapter(this, 12);
        CallbackSubscriber subscriber = new CallbackSubscriber(adapter);
        // Subscribing at the end of the constructor starts the flow at once, so items may reach
        // the adapter before the constructor's caller gets the object.
        delivered.subscribe(subscriber);
    }
}
