/*
 * One callback object that plugs into many unrelated interfaces. Its jobs include campaign
 * fetching over a blocking RPC, rate-limit counter updates, batched event loading from SQLite,
 * codec filtering, chaining of task results, window insets, and launching the review flow. Each
 * instance carries a classId and two untyped payloads, first and second. Their real types depend
 * on which interface method is called and, for apply, onLoadError, process and
 * onApplyWindowInsets, on classId. Every method casts first and second without checks, so the
 * constructor arguments must match the method that will later be invoked. Methods such as
 * onAvailable and onEvent fan one call out to both payloads in order.
 */
package evdarix.milibrisreader;

import com.google.android.gms.tasks.Tasks;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import fr.fentefen.lefigarov3.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegateFactory;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;

public final class TaskDispatcher2 implements FormatFilter, CheckedFunction, ValueConsumer, TaskContinuation, Mapper,
        CompletionListener, EventSink, WindowInsetsListener, AsyncFunction, DataMapper, TransactionWork,
        LoadErrorListener, FutureResolver, MelsadexAdPlacementEventsDelegate, FileCallback, VersionComponentFactory,
        Runnable, ProviderHandler {
    /**
     * Chooses the branch inside the multi-case methods. Methods without a switch ignore it.
     */
    public final int classId;
    /**
     * Meaning depends on classId and the method called, for example the campaign source in apply
     * case 1 or the review key data in onComplete.
     */
    public final Object first;
    /**
     * The partner payload to first. A cast failure here surfaces as ClassCastException at call
     * time, not at construction.
     */
    public final Object second;

    public TaskDispatcher2(int i, Object obj, Object obj2) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Arguments are stored in reverse: the executor goes to second and the callback to first.
     * attachCompleter reads them back in that layout.
     */
    public TaskDispatcher2(Executor executor, VoidCallback2 callback) {
        this.classId = 25;
        this.second = executor;
        this.first = callback;
    }

    /**
     * Fan-out in fixed order. If the first handler throws, the second is never notified.
     */
    @Override
    public final void onAvailable(ValueProvider provider) {
        ((ProviderHandler) this.first).onAvailable(provider);
        ((ProviderHandler) this.second).onAvailable(provider);
    }

    /**
     * A single Function entry point. Case 1 fetches campaigns, case 7 delegates to a held
     * transformer, case 10 bumps a daily limiter counter, and any other id loads a batch of stored
     * events.
     */
    @Override
    public final Object apply(Object obj) {
        // Everything is caught and rethrown unchanged through sneakyThrow, so checked exceptions
        // from the RPC or SQLite reach the caller without being wrapped.
        try {
            switch (this.classId) {
                case 1: {
                    CampaignSource campaignSource = (CampaignSource) this.first;
                    ImpressionStore impressionStore = (ImpressionStore) this.second;
                    InstallationInfo installation = (InstallationInfo) obj;
                    InAppApiClient apiClient = campaignSource.apiClient;
                    HeadlessLog.debug("Fetching campaigns from service.");
                    SecurityProviderInstaller installer = apiClient.providerInstaller;
                    try {
                        // Installing the security provider is best effort: both Play services
                        // failures are only printed and the fetch goes ahead.
                        com.google.android.gms.security.ProviderInstaller.installIfNeeded(installer.context);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }
                    SdkServingClient client = (SdkServingClient) apiClient.clientProvider.get();
                    MessageBuilder requestBuilder = FetchRequest.newBuilder();
                    AppInstance app = apiClient.app;
                    // The app is checked before its options are read for the sender id that
                    // becomes the project number.
                    app.checkNotDeleted();
                    String senderId = app.options.senderId;
                    // copyOnWrite comes before each mutation so messages built from this builder
                    // earlier are not changed afterwards.
                    requestBuilder.copyOnWrite();
                    ((FetchRequest) requestBuilder.instance).setProjectNumber(senderId);
                    ImpressionList impressions = impressionStore.getImpressions();
                    requestBuilder.copyOnWrite();
                    ((FetchRequest) requestBuilder.instance).setImpressions(impressions);
                    MessageBuilder signalsBuilder = ClientSignals.newBuilder();
                    // The client signals carry the SDK level as text, the default locale string,
                    // the time-zone ID and, when known, the app version name.
                    String platformVersion = String.valueOf(Build.VERSION.SDK_INT);
                    signalsBuilder.copyOnWrite();
                    ((ClientSignals) signalsBuilder.instance).setPlatformVersion(platformVersion);
                    String languageCode = Locale.getDefault().toString();
                    signalsBuilder.copyOnWrite();
                    ((ClientSignals) signalsBuilder.instance).setLanguageCode(languageCode);
                    String timeZone = TimeZone.getDefault().getID();
                    signalsBuilder.copyOnWrite();
                    ((ClientSignals) signalsBuilder.instance).setTimeZone(timeZone);
                    Context context = apiClient.context;
                    String versionName;
                    try {
                        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("FIAM.Headless", "Error finding versionName : " + e.getMessage());
                        versionName = null;
                    }
                    // isEmpty also covers the null set when the package lookup fails, so the app
                    // version is left out in that case as well as for an empty name.
                    if (!TextUtils.isEmpty(versionName)) {
                        signalsBuilder.copyOnWrite();
                        ((ClientSignals) signalsBuilder.instance).setAppVersion(versionName);
                    }
                    ClientSignals signals = (ClientSignals) signalsBuilder.build();
                    requestBuilder.copyOnWrite();
                    ((FetchRequest) requestBuilder.instance).setClientSignals(signals);
                    MessageBuilder appBuilder = ClientApp.newBuilder();
                    AppInstance appInstance = apiClient.app;
                    appInstance.checkNotDeleted();
                    String applicationId = appInstance.options.applicationId;
                    appBuilder.copyOnWrite();
                    ((ClientApp) appBuilder.instance).setAppId(applicationId);
                    // The installation id and token come from the value passed to apply, so each
                    // fetch is tied to that installation.
                    String installationId = installation.id;
                    appBuilder.copyOnWrite();
                    ((ClientApp) appBuilder.instance).setInstallationId(installationId);
                    String installationToken = installation.token;
                    appBuilder.copyOnWrite();
                    ((ClientApp) appBuilder.instance).setInstallationToken(installationToken);
                    ClientApp clientApp = (ClientApp) appBuilder.build();
                    requestBuilder.copyOnWrite();
                    ((FetchRequest) requestBuilder.instance).setClientApp(clientApp);
                    FetchRequest request = (FetchRequest) requestBuilder.build();
                    ServingStub stub = client.stub;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    RpcChannel channel = stub.channel;
                    RpcCallOptions callOptions = stub.callOptions;
                    Objects.requireNonNull(unit, "units");
                    // 30 second deadline, in nanoseconds
                    RpcDeadline deadline = new RpcDeadline(30000000000L);
                    CallOptionsBuilder optionsBuilder = RpcCallOptions.toBuilder(callOptions);
                    optionsBuilder.deadline = deadline;
                    RpcCallOptions deadlineOptions = new RpcCallOptions(optionsBuilder);
                    // Double-checked lazy setup of the method descriptor. Re-reading under the
                    // class lock stops two threads from each building and publishing their own.
                    RpcMethod method = ServingGrpc.fetchMethod;
                    if (method == null) {
                        synchronized (ServingGrpc.class) {
                            method = ServingGrpc.fetchMethod;
                            if (method == null) {
                                FetchRequest defaultRequest = FetchRequest.getDefaultInstance();
                                ExtensionRegistry registry = ProtoMarshallers.registry;
                                ProtoMarshaller requestMarshaller = new ProtoMarshaller(defaultRequest);
                                FetchResponse defaultResponse = FetchResponse.getDefaultInstance();
                                ProtoMarshaller responseMarshaller = new ProtoMarshaller(defaultResponse);
                                method = ServingGrpc.fetchMethod = new RpcMethod("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing/FetchEligibleCampaigns",
                                        requestMarshaller, responseMarshaller);
                            }
                        }
                    }
                    Logger logger = BlockingCalls.logger;
                    // Setting this executor on the call options routes the call's callbacks here,
                    // so this thread runs them inside waitAndDrain instead of another thread.
                    WaitingExecutor executor = new WaitingExecutor();
                    CallOptionsBuilder blockingBuilder = RpcCallOptions.toBuilder(deadlineOptions.withOption(BlockingCalls.callTypeKey, CallType.BLOCKING));
                    blockingBuilder.executor = executor;
                    RpcCall call = channel.newCall(method, new RpcCallOptions(blockingBuilder));
                    boolean interrupted = false;
                    Object result;
                    // Blocking call: drain the executor on this thread until the call completes.
                    try {
                        CallFuture future = BlockingCalls.futureCall(call, request);
                        while (!future.isDone()) {
                            try {
                                executor.waitAndDrain();
                            } catch (InterruptedException e) {
                                // On interrupt the call is cancelled, but the loop still drains
                                // until the future reports done. The interrupt flag is only put
                                // back in finally.
                                interrupted = true;
                                call.cancel("Thread interrupted", e);
                            }
                        }
                        // The executor is shut down only after the future is done. getUnchecked
                        // then returns the response or throws.
                        executor.shutdown();
                        result = BlockingCalls.getUnchecked(future);
                    } catch (RuntimeException | Error e) {
                        // cancelAndThrow always throws
                        BlockingCalls.cancelAndThrow(call, e);
                        throw null;
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    FetchResponse response = (FetchResponse) result;
                    // Expiration under a minute or over three days away is replaced by one day from now.
                    if (response.getExpiration() < System.currentTimeMillis() + 60000L
                            || response.getExpiration() > System.currentTimeMillis() + 259200000L) {
                        // Messages are immutable, so a builder is created and filled from the
                        // response, and only the expiration is changed before rebuilding.
                        MessageBuilder responseBuilder = (MessageBuilder) response.invokeMethod(5);
                        responseBuilder.mergeFrom(response);
                        MessageBuilder expirationBuilder = responseBuilder;
                        // Example: a server expiration 10,000 ms ahead is below now plus 60,000,
                        // so it becomes now plus 86,400,000 ms. An expiration 100 hours ahead is
                        // above now plus 259,200,000 ms and is replaced the same way.
                        long expiration = System.currentTimeMillis() + 86400000L;
                        expirationBuilder.copyOnWrite();
                        ((FetchResponse) expirationBuilder.instance).setExpiration(expiration);
                        response = (FetchResponse) expirationBuilder.build();
                    }
                    return response;
                }
                case 7:
                    // The transformer is read from the holder's reference on each call, so a value
                    // swapped in later is used on the next apply.
                    return ((Transformer) ((TransformerHolder) this.first).transformRef.value).apply(obj);
                case 10: {
                    // Returns a new limiter state. Neither the counter nor the state passed in is
                    // changed.
                    LimiterState limiterState = (LimiterState) this.first;
                    RateLimiter rateLimiter = (RateLimiter) this.second;
                    LimitCounter counter = (LimitCounter) obj;
                    MessageBuilder counterBuilder = LimitCounter.newBuilder(counter);
                    counterBuilder.copyOnWrite();
                    ((LimitCounter) counterBuilder.instance).clearValue();
                    // Example: a stored value of 4 becomes 5 in the rebuilt counter, which
                    // replaces any earlier entry under the same key.
                    long value = counter.getValue() + 1L;
                    counterBuilder.copyOnWrite();
                    ((LimitCounter) counterBuilder.instance).setValue(value);
                    LimitCounter updatedCounter = (LimitCounter) counterBuilder.build();
                    MessageBuilder stateBuilder = LimiterState.newBuilder(limiterState);
                    stateBuilder.copyOnWrite();
                    ((LimiterState) stateBuilder.instance).mutableLimits().put("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", updatedCounter);
                    return (LimiterState) stateBuilder.build();
                }
                default: {
                    // The context's own priority is loaded first, up to loadBatchSize events.
                    // Other priorities then fill the space left, in enum order.
                    EventStore eventStore = (EventStore) this.first;
                    TransportContext transportContext = (TransportContext) this.second;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    StoreConfig config = eventStore.config;
                    ArrayList events = eventStore.loadEvents(database, transportContext, config.loadBatchSize);
                    for (Priority priority : Priority.values()) {
                        if (priority != transportContext.priority) {
                            // Example: with a batch size of 100 and 70 events already loaded, at
                            // most 30 more are asked for. Once the remainder reaches zero the loop
                            // stops.
                            int remaining = config.loadBatchSize - events.size();
                            if (remaining <= 0) {
                                break;
                            }
                            events.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), remaining));
                        }
                    }
                    HashMap metadata = new HashMap<>();
                    // The event ids are joined with commas, so ids 3, 8 and 12 give the clause
                    // event_id IN (3,8,12).
                    StringBuilder selection = new StringBuilder("event_id IN (");
                    for (int i = 0; i < events.size(); i++) {
                        selection.append(((PersistedEvent) events.get(i)).id);
                        if (i < events.size() - 1) {
                            selection.append(',');
                        }
                    }
                    selection.append(')');
                    // Each metadata row is grouped into a set under its event id, so several rows
                    // for one event collect together.
                    Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            long eventId = cursor.getLong(0);
                            Set pairs = (Set) metadata.get(eventId);
                            if (pairs == null) {
                                pairs = new HashSet<>();
                                metadata.put(eventId, pairs);
                            }
                            pairs.add(new NameValuePair(cursor.getString(1), cursor.getString(2)));
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws.
                        cursor.close();
                    }
                    // set replaces an element in place, so the batch keeps its order. Events
                    // without metadata stay as loaded.
                    ListIterator listIterator = events.listIterator();
                    while (listIterator.hasNext()) {
                        PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
                        long eventId = persistedEvent.id;
                        if (metadata.containsKey(eventId)) {
                            EventRecordBuilder recordBuilder = persistedEvent.record.toBuilder();
                            for (NameValuePair nameValuePair : (Set<NameValuePair>) metadata.get(eventId)) {
                                recordBuilder.addMetadata(nameValuePair.name, nameValuePair.value);
                            }
                            TransportContext eventContext = persistedEvent.context;
                            EventRecord record = recordBuilder.build();
                            // The rebuilt event keeps its id and transport context. Only the
                            // record gains the metadata entries.
                            listIterator.set(new PersistedEvent(eventId, eventContext, record));
                        }
                    }
                    return events;
                }
            }
        } catch (Throwable th) {
            // Rethrows the original throwable as-is, so callers see the real exception type.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns 1 when the codec fits the track format and 0 otherwise, in the integer form the
     * filter interface expects.
     */
    @Override
    public final int accepts(Object obj) {
        Context context = (Context) this.first;
        TrackFormat format = (TrackFormat) this.second;
        CodecInfo codecInfo = (CodecInfo) obj;
        String mimeType = codecInfo.mimeType;
        // The MIME type must equal the format's own or its alternative. Only then, through
        // short-circuiting, are the support and compatibility checks run.
        return ((mimeType.equals(format.mimeType) || mimeType.equals(CodecUtils.getAlternativeMimeType(format))) && codecInfo.isFormatSupported(context, format, false) && codecInfo.isCompatible(format)) ? 1 : 0;
    }

    /**
     * Reports an upstream discard to each listener, using the dispatcher's window index and period
     * id with the load data stored in second.
     */
    @Override
    public final void accept(Object obj) {
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) this.first;
        ((MediaLoadEventListener) obj).onUpstreamDiscarded(dispatcher.windowIndex, dispatcher.periodId, (LoadedMediaData) this.second);
    }

    /**
     * Completes the pending task in first or second from a source result, where a non-null
     * exception means failure.
     */
    @Override
    public final void onLoadError(Exception exc, Object obj, Holder2 holder2) {
        switch (this.classId) {
            // Case 16 maps success: an error passes straight through. Otherwise the mapper builds
            // a follow-on task that the pending one chains to, and a mapper exception fails the
            // pending task.
            case 16: {
                ListenableTask pendingResult = (ListenableTask) this.first;
                ResultMapper resultMapper = (ResultMapper) this.second;
                if (exc != null) {
                    pendingResult.setResult(exc, null, holder2);
                    return;
                }
                ListenableTask mapped;
                try {
                    mapped = (ListenableTask) resultMapper.apply(obj);
                } catch (Exception e) {
                    pendingResult.setResult(e, null, holder2);
                    return;
                }
                pendingResult.chain(mapped, holder2);
                return;
            }
            // Case 17 recovers from failure: success passes straight through. An error goes to the
            // handler and is then replaced by a fresh task built with null. If the handler throws,
            // that exception fails the task instead.
            case 17: {
                ListenableTask pendingResult = (ListenableTask) this.first;
                ErrorHandlerHolder handlerHolder = (ErrorHandlerHolder) this.second;
                if (exc == null) {
                    pendingResult.setResult(exc, obj, holder2);
                    return;
                }
                ListenableTask recovered;
                try {
                    ((ErrorHandler) handlerHolder.handler).handle(exc);
                    recovered = new ListenableTask(null);
                } catch (Exception e) {
                    pendingResult.setResult(e, null, holder2);
                    return;
                }
                pendingResult.chain(recovered, holder2);
                return;
            }
            // Any other id lets the consumer see a successful value before the pending task
            // completes. An exception from the consumer replaces the missing error.
            default: {
                ResultConsumer consumer = (ResultConsumer) this.first;
                ListenableTask pendingResult = (ListenableTask) this.second;
                if (exc == null) {
                    try {
                        consumer.dispatchResult(obj);
                    } catch (Exception e) {
                        exc = e;
                        pendingResult.setResult(exc, obj, holder2);
                        return;
                    }
                }
                pendingResult.setResult(exc, obj, holder2);
                return;
            }
        }
    }

    /**
     * Fan-out in fixed order, so the first sink always sees each transfer event before the second.
     */
    @Override
    public final void onEvent(TransferEvent transferEvent) {
        ((EventSink) this.first).onEvent(transferEvent);
        ((EventSink) this.second).onEvent(transferEvent);
    }

    /**
     * Both branches work on the uploader state held in first and return null.
     */
    @Override
    public final Object process() {
        UploaderState uploaderState = (UploaderState) this.first;
        switch (this.classId) {
            case 22: {
                Iterable iterable = (Iterable) this.second;
                EventStore eventStore = (EventStore) uploaderState.eventStore;
                // getClass fails fast with a NullPointerException when the store is null, before
                // any SQL runs.
                eventStore.getClass();
                // An empty id collection skips the delete entirely.
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(EventStore.toIdList(iterable));
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            // Every entry maps a key to an Integer count, which is widened to long and recorded as
            // dropped with the INVALID_PAYLOD reason.
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    EventStore healthStore = (EventStore) uploaderState.clientHealthStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    healthStore.recordDroppedEvent(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * Builds a LibraryVersion named by first. Its value comes from the extractor's kind, and the
     * value stays an empty string whenever nothing can be found.
     */
    @Override
    public final Object buildInfo(Container container) {
        String name = (String) this.first;
        ValueExtractor extractor = (ValueExtractor) this.second;
        Context context = (Context) container.get(Context.class);
        String value = "";
        switch (extractor.kind) {
            case 5: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    value = String.valueOf(applicationInfo.targetSdkVersion);
                }
                break;
            }
            case 6: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    value = String.valueOf(applicationInfo.minSdkVersion);
                }
                break;
            }
            // Device types are tried in order: tv, watch, auto, embedded. The first present
            // feature wins, so a device that reports both television and watch becomes tv.
            case 7:
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    value = "tv";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    value = "watch";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    value = "auto";
                    break;
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    value = "embedded";
                }
                break;
            default: {
                // Example: an installer name such as a b/c becomes a_b_c. A null installer leaves
                // the value empty.
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    value = installerPackageName.replace(' ', '_').replace('/', '_');
                }
                break;
            }
        }
        return new LibraryVersion(name, value);
    }

    /**
     * Starts the callback on the executor for the given completer and returns a fixed tag object.
     */
    @Override
    public final Object attachCompleter(Completer completer) {
        Executor executor = (Executor) this.second;
        VoidCallback2 callback = (VoidCallback2) this.first;
        // The flag is shared between a listener on the completer's future and the task handed to
        // the executor.
        AtomicBoolean flag = new AtomicBoolean(false);
        FlagRunnable flagRunnable = new FlagRunnable(flag, 1);
        CompleterFuture future = completer.future;
        if (future != null) {
            // When the completer has no future, no listener is added, but the task still runs.
            future.addListener(flagRunnable, DirectExecutor.INSTANCE);
        }
        executor.execute(new CompleterTask(flag, completer, callback, 1));
        return FutureTags.TAG;
    }

    /**
     * Handles the review-info request result for the activity in second.
     */
    @Override
    public final void onComplete(TaskHandle task) {
        KeyData keyData = (KeyData) this.first;
        Activity activity = (Activity) this.second;
        // A failed request falls back to opening the store listing for the app package.
        if (!task.isSuccessful()) {
            AppHelper.openPlayStore(activity, "fr.fentefen.lefigarov3");
            return;
        }
        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
        // A skipped flow shows nothing. The completed task created here is not used.
        if (((ReviewFlowInfo) reviewInfo).skipped) {
            Tasks.forResult(null);
            return;
        }
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", ((ReviewFlowInfo) reviewInfo).confirmationIntent);
        // The current system UI visibility flags are passed along so the wrapper activity can keep
        // the caller's window look.
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        CallbackHandle callbackHandle = new CallbackHandle();
        Handler handler = (Handler) keyData.handler;
        intent.putExtra("result_receiver", new ReviewResultReceiver(handler, callbackHandle));
        activity.startActivity(intent);
    }

    /**
     * Fills in the file request and then signals that it is ready.
     */
    @Override
    public final void loadDictionary(File file) {
        FileRequest fileRequest = (FileRequest) this.first;
        // The handler and file are set before onReady runs, so that runnable sees both. A null
        // runnable just leaves the request filled in.
        fileRequest.handler = (FileHandler) this.second;
        fileRequest.file = file;
        Runnable runnable = fileRequest.onReady;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Removes the key from the pending map once the task is done, and returns the same task so the
     * chain continues with its result.
     */
    @Override
    public final Object then(TaskHandle task) {
        TaskCallback taskCallback = (TaskCallback) this.first;
        String key = (String) this.second;
        // Locking on the callback object serializes this removal with other code that locks the
        // same object.
        synchronized (taskCallback) {
            ((PendingMap) taskCallback.pending).remove(key);
            return task;
        }
    }

    /**
     * Recomputes the cache's counter from the limiter state in second. getClass makes a null cache
     * fail before the write.
     */
    @Override
    public final void run() {
        LimiterCache limiterCache = (LimiterCache) this.first;
        LimiterState limiterState = (LimiterState) this.second;
        limiterCache.getClass();
        limiterCache.counter = Limits.counterOf(limiterState);
    }

    /**
     * Returns the insets it was given unchanged in both branches, so views further down still
     * receive them.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat compat) {
        InsetsSnapshot insets = new InsetsSnapshot(compat);
        switch (this.classId) {
            // Case 9 pads the inner fragment's bottom by the toolbar height plus the bottom system
            // inset. Example: a 56 px toolbar and a 48 px inset give 104 px.
            case 9: {
                View root = (View) this.first;
                androidx.fragment.app.Fragment fragment = (HostFragment) this.second;
                InsetValues systemInsets = insets.impl.getInsets(519);
                View innerFragment = root.findViewById(R.id.inner_fragment);
                int bottom = systemInsets.bottom;
                innerFragment.setPadding(0, 0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) + bottom);
                return compat;
            }
            // Any other id hands the callback, the padding side, the view and a wrapped copy of
            // the insets to the shared padding helper.
            default:
                ApiHelper.applyWindowInsetsPadding((VoidCallback2) this.first, (PaddingSide) this.second, view, new WindowInsetsWrapper(new WindowInsetsCompat(compat.toWindowInsets())));
                return compat;
        }
    }

    /**
     * Passes each ad placement event through, with the string in first and the listener in second,
     * to the shared dispatcher.
     */
    @Override
    public final void onPlacementEvent(MelsadexAdPlacement melsadexAdPlacement, MelsadexAdPlacementEventName melsadexAdPlacementEventName, Map map) {
        MelsadexAdPlacementEventsDelegateFactory.dispatch((String) this.first, (PlacementListener) this.second, melsadexAdPlacement, melsadexAdPlacementEventName, map);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original throwable escapes as-is. The
        // declared return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
