/*
 * Bundles twenty-nine unrelated small jobs into one Runnable, picking the job by an integer kind
 * and reading two untyped payload objects whose types depend on that kind. run() switches on the
 * kind and either does the work inline or calls one of five private helpers. Those jobs cover
 * queued A/B event upload, work-item registration, sign-in and connection callbacks, billing
 * replies, lifecycle replay, JavaScript engine loading and more. The only state the instance holds
 * is its three final fields, while each job reads and changes objects reached through the
 * payloads, often under their own locks.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs one of several small tasks, chosen by taskKind, on its two payloads.
public final class ActionRunnable2 implements Runnable {
    /**
     * Second payload, cast in run() to a type that depends on taskKind; the three-argument
     * constructor fills it from its first argument.
     */
    public final Object secondPayload;
    /**
     * Selects the case in run(); values 0 to 28 have their own cases and any other value takes the
     * default ExoPlayerAdapter error report.
     */
    public final int taskKind;
    /**
     * First payload, cast in run() to a type that depends on taskKind; the three-argument
     * constructor fills it from its second argument.
     */
    public final Object firstPayload;

    /**
     * Keeps first and second in their matching fields; flag is accepted but never stored or read.
     */
    public ActionRunnable2(int kind, Object first, Object second, boolean flag) {
        taskKind = kind;
        firstPayload = first;
        secondPayload = second;
    }

    /**
     * Stores the arguments crossed over: first lands in secondPayload and second in firstPayload,
     * so callers must pass them in the opposite order to the four-argument form.
     */
    public ActionRunnable2(int kind, Object first, Object second) {
        taskKind = kind;
        secondPayload = first;
        firstPayload = second;
    }

    /**
     * Takes the lock three separate times so the bridge call runs without holding the queue. A
     * first check exits early on an empty queue. A second pass snapshots the size and builds the
     * JSON. After sending, a third pass removes only that many events from the front.
     */
    private final void sendAbEvents() {
        AbEventQueue queue = (AbEventQueue) this.firstPayload;
        boolean empty;
        synchronized (queue) {
            empty = queue.events.isEmpty();
        }
        if (empty) {
            AppLog.debug(TBLWebViewManager.m(), "No ABEvents to send to ML");
            return;
        }
        TBLWebViewManager manager = (TBLWebViewManager) this.secondPayload;
        String eventsJson;
        int sentCount;
        // sentCount fixes how many events this run owns; events appended later sit past that index
        // and survive the clear below. Example: five queued events are serialized, two more arrive
        // during the emit, the queue holds seven, subList(0, 5) is cleared and two remain.
        synchronized (queue) {
            JSONArray array = new JSONArray();
            ArrayList list = queue.events;
            int size = list.size();
            sentCount = size;
            int index = 0;
            while (index < size) {
                AbEvent event = (AbEvent) list.get(index);
                index++;
                // An event whose toJson throws is logged and left out of the array, but it still
                // counts in sentCount, so it is removed with the rest and never retried.
                try {
                    array.put(event.toJson());
                } catch (Exception e) {
                    AppLog.error("wa4", "getEventsAsJSONString() | Issue with event (" + event.name + ") | " + e.getMessage() + ".");
                }
            }
            eventsJson = array.toString();
            AppLog.debug("wa4", "getEventsAsJSONString | eventsJSONString = " + eventsJson);
        }
        // Runs outside the synchronized block, so the bridge call cannot stall threads that add
        // events to the queue.
        manager.emitTaboolaBridgeEvent("sendABTestEvents", eventsJson);
        synchronized (queue) {
            queue.events.subList(0, sentCount).clear();
        }
    }

    /**
     * Uses only element 0 of the requester array; a null there leaves the chunk queue unchanged.
     */
    private final void prependChunk() {
        ChunkHost host = (ChunkHost) this.firstPayload;
        SignalRequester requester = ((SignalRequester[]) this.secondPayload)[0];
        if (requester != null) {
            ChunkQueue queue = host.chunks;
            Chunk chunk = ChunkFactory.wrap(requester);
            synchronized (queue) {
                // addFirst puts the new chunk ahead of every chunk already queued, so it is taken
                // before them.
                queue.deque.addFirst(chunk);
            }
        }
    }

    /**
     * Looks up the event time for the playing period before building the task, so the EventTask
     * and the send call carry the same EventTime.
     */
    private final void dispatchAsyncRequest() {
        PlayerHolder holder = (PlayerHolder) this.firstPayload;
        EventPayload payload = (EventPayload) this.secondPayload;
        // Waits for any thread currently holding the payload's monitor.
        synchronized (payload) {
        }
        String tag = EventConstants.TAG;
        PlaybackAnalyticsListener listener = holder.playback.session.analyticsListener;
        EventTime eventTime = listener.eventTimeForPeriod((PeriodId) listener.mediaPeriodQueue.playingPeriod);
        listener.sendEvent(eventTime, 1020, new EventTask(16, eventTime, payload));
    }

    /**
     * Handles three states of the manager. With no service and no bind in progress it queues the
     * callback and starts binding. While a bind is in progress it only queues. Otherwise a service
     * is present and the callback runs at once on this thread.
     */
    private final void bindServiceOrQueue() {
        ServiceConnectionManager manager = (ServiceConnectionManager) this.firstPayload;
        Runnable callback = (Runnable) this.secondPayload;
        if ((IInterface) manager.service == null && !manager.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
            }
            // The callback is queued before bindService is called, so it is already in the list
            // when the connection handler later takes it.
            ArrayList pending = (ArrayList) manager.pendingCallbacks;
            synchronized (pending) {
                pending.add(callback);
            }
            // The connection and the binding flag are set before the bind attempt, so another run
            // of this job sees binding == true and queues instead of starting a second bind.
            ServiceConnectionHandler connection = new ServiceConnectionHandler(manager, 1);
            manager.connection = connection;
            manager.binding = true;
            // bindService returns false when the bind cannot start; the flag is then reset and all
            // queued callbacks, including the one just added, are dropped without running.
            if (!((Context) manager.context).bindService((Intent) manager.bindIntent, connection, 65)) {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }
                manager.binding = false;
                ArrayList pendingAfterFailure = (ArrayList) manager.pendingCallbacks;
                synchronized (pendingAfterFailure) {
                    pendingAfterFailure.clear();
                }
            }
            return;
        }
        if (manager.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
            }
            ArrayList pending = (ArrayList) manager.pendingCallbacks;
            synchronized (pending) {
                pending.add(callback);
            }
            return;
        }
        // Reached when the service is already held and no bind is in progress.
        callback.run();
    }

    /**
     * Encodes the bitmap to PNG into an in-memory output before taking the provider lock, so
     * compression time is not spent holding it. It then builds an image record and writes it to
     * the provider's sink.
     */
    private final void sendPngImage() {
        LoggerProvider provider = (LoggerProvider) this.firstPayload;
        Bitmap bitmap = (Bitmap) this.secondPayload;
        ByteString empty = ByteString.EMPTY;
        ByteStringOutput output = new ByteStringOutput();
        // PNG is lossless, so the quality argument of 0 does not reduce image quality here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
        synchronized (provider.lock) {
            BaseFailure sink = provider.failure;
            BaseFailure builder = ImageData.newBuilder();
            ByteString data = output.toByteString();
            // Every setter on the builder's instance, and the write on the sink, is preceded by
            // copyOnWrite on the owning object.
            builder.copyOnWrite();
            ((ImageData) builder.instance).setData(data);
            builder.copyOnWrite();
            ((ImageData) builder.instance).setMimeType("image/png");
            builder.copyOnWrite();
            ((ImageData) builder.instance).setType(2);
            ImageData image = (ImageData) builder.build();
            sink.copyOnWrite();
            ((ImageSink) sink.instance).write(image);
        }
    }

    @Override
    public final void run() {
        // Every case ends in return, so exactly one job runs per call.
        switch (this.taskKind) {
            // Activates the measurement runtime with the context payload and records the
            // activation result on the manager. If activation did not take, the
            // IllegalStateException is not caught by the IllegalArgumentException handler and
            // leaves run() to the caller.
            case 0: {
                OmidManager manager = (OmidManager) this.secondPayload;
                try {
                    Preconditions.activate((Context) this.firstPayload);
                    if (!(manager.active = Preconditions.STATE.activated)) {
                        throw new IllegalStateException("Method called before OM SDK activation");
                    }
                    OmidRuntime.INSTANCE.ensureStarted();
                    if (TextUtils.isEmpty("Callara")) {
                        throw new IllegalArgumentException("Name is null or empty");
                    }
                    if (TextUtils.isEmpty("8.5.4")) {
                        throw new IllegalArgumentException("Version is null or empty");
                    }
                    // The tracer is assigned only after the runtime is started and both checks
                    // pass; a caught IllegalArgumentException leaves it unset.
                    manager.tracer = new TracerPrinter(13);
                } catch (IllegalArgumentException e) {
                    OmidLogger.get().error("wl6", "Can not activate Open Measurement SDK : " + e.getMessage());
                }
                return;
            }
            // Runs the wrapped Runnable, then releases the lock while holding its monitor; the
            // finally block makes the release happen even when the Runnable throws.
            case 1:
                try {
                    ((Runnable) this.secondPayload).run();
                } finally {
                    synchronized (((ReleasableLock) this.firstPayload).monitor) {
                        ((ReleasableLock) this.firstPayload).release();
                    }
                }
                return;
            // Parses a JSON object with a "topics" array into Category objects, then refreshes the
            // carousel on the handler's thread when at least one topic was read.
            case 2: {
                StoriesContainer container = (StoriesContainer) this.secondPayload;
                Handler handler = container.uiHandler;
                String json = (String) this.firstPayload;
                ArrayList list = new ArrayList<>();
                try {
                    JSONArray topics = new JSONObject(json).getJSONArray("topics");
                    for (int index = 0; index < topics.length(); index++) {
                        // A topic missing id, title or imageUrl is logged and skipped, so the rest
                        // are still read; a failure of the outer parse leaves the list with
                        // whatever was added before it.
                        try {
                            JSONObject topic = topics.getJSONObject(index);
                            String id = topic.getString("id");
                            String title = topic.getString("title");
                            String imageUrl = topic.getString("imageUrl");
                            Category category = new Category();
                            category.id = id;
                            category.title = title;
                            category.imageUrl = imageUrl;
                            list.add(category);
                        } catch (Throwable e) {
                            AppLog.error("e97", "Failed to get category | " + e.getMessage());
                        }
                    }
                } catch (Throwable e) {
                    AppLog.error("e97", "getDataFromJson | " + e.getMessage());
                }
                // The container's list is replaced even when it is empty, so an unusable response
                // clears earlier stories, while the views below are left untouched in that case.
                container.stories = list;
                if (list.size() > 0) {
                    container.loading.set(false);
                    container.dataHandler.analytics.trackEvent("carouselRendered");
                    container.visibility.shown = true;
                    int index = 0;
                    ViewGroup carousel;
                    while (true) {
                        int childCount = container.carousel.getChildCount();
                        carousel = container.carousel;
                        if (index >= childCount) {
                            break;
                        }
                        if (carousel.getChildAt(index) instanceof StoryCard) {
                            ((StoryCard) container.carousel.getChildAt(index)).getClass();
                        }
                        index++;
                    }
                    // Old cards are removed here, and the new list is handed to a task posted on
                    // the handler, so the new cards are added later on the handler's thread.
                    carousel.removeAllViews();
                    ArrayList stories = container.stories;
                    handler.post(new StoriesUpdateTask(1, container, stories));
                    Context context = container.getContext();
                    // A missing context counts as zero appearances. Example: a stored count of 2
                    // is below 3, so the tooltip task is posted; a count of 3 or more only logs.
                    if ((context == null ? 0
                            : context.getApplicationContext()
                            .getSharedPreferences("com.cyratra.android.SHARED_PREFERENCES_KEY", 0)
                            .getInt("com.cyratra.android.STORIES_TOOL_TIP_NUMBER_OF_APPEARANCE", 0)) < 3) {
                        handler.post(new TooltipTask(container, 0));
                        return;
                    }
                    int sharedState = StoriesContainer.SHARED_STATE;
                    AppLog.debug("k97", "Tooltip shown enough times.");
                    return;
                }
                return;
            }
            // Finds the work spec by id under the storage lock, then registers it under the
            // holder's lock; the two locks are never held at the same time.
            case 3: {
                WorkStorage storage = ((WorkHolder) this.secondPayload).source.storage;
                String id = (String) this.firstPayload;
                WorkSpec spec = null;
                Object storageLock = storage.lock;
                synchronized (storageLock) {
                    WorkEntry entry = storage.find(id);
                    if (entry != null) {
                        spec = entry.workSpec;
                    }
                }
                // Only a found spec whose isReady() is true is registered; an unknown id or a spec
                // that is not ready changes nothing.
                if (spec != null && spec.isReady()) {
                    Object holderLock = ((WorkHolder) this.secondPayload).lock;
                    synchronized (holderLock) {
                        ((WorkHolder) this.secondPayload).itemMap.put(CoroutineHelpers.adaptConfig(spec), spec);
                        WorkHolder holder = (WorkHolder) this.secondPayload;
                        Processor processor = ProcessorFactory.create(holder.factory, spec,
                                (ContextInterceptor) ((NotificationBuilderParams) holder.config).interceptor, holder);
                        ((WorkHolder) this.secondPayload).processorMap.put(CoroutineHelpers.adaptConfig(spec), processor);
                    }
                }
                return;
            }
            case 4:
                ((TBLClassicUnit) this.secondPayload).invalidateWebView((ReaderWebView) this.firstPayload);
                return;
            // The URL payload is percent-decoded as UTF-8 and logged with the current time in
            // milliseconds since the epoch.
            case 5: {
                EventBridge bridge = (EventBridge) this.secondPayload;
                String encodedUrl = (String) this.firstPayload;
                try {
                    String url = URLDecoder.decode(encodedUrl, "UTF-8");
                    MonitorEventLogger eventLogger = bridge.eventLogger;
                    long time = new Date().getTime();
                    Bundle bundle = new Bundle();
                    bundle.putString("NETWORK_CALL_URL", url);
                    bundle.putLong("NETWORK_CALL_TIMESTAMP", time);
                    eventLogger.logEvent(233, bundle, null);
                } catch (Exception e) {
                    AppLog.error("mi7", e.getMessage());
                }
                return;
            }
            // guard.finish runs in finally, so it is reached whether the wrapped Runnable returns
            // or throws.
            case 6: {
                TaskGuard guard = (TaskGuard) this.secondPayload;
                try {
                    ((Runnable) this.firstPayload).run();
                } finally {
                    guard.finish();
                }
                return;
            }
            case 7:
                this.sendAbEvents();
                return;
            // Bridges a Java Future to a continuation. A cancelled future resumes it with null.
            // Otherwise the code waits for the value and resumes with it, or resumes with a
            // failure built from the ExecutionException's cause.
            case 8: {
                Future future = (ListenableFuture2) this.firstPayload;
                boolean cancelled = future.isCancelled();
                ContinuationHolder continuation = (ContinuationHolder) this.secondPayload;
                if (cancelled) {
                    continuation.resumeWithNull(null);
                    return;
                }
                // Waits for the result without giving up on interrupts, restoring the interrupt flag afterwards.
                boolean interrupted = false;
                Object value;
                try {
                    try {
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        // Sets the interrupt flag again so code later on this thread can still see
                        // the interrupt that was swallowed during the wait.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // The failure carries the cause, not the ExecutionException wrapper, so the
                    // resumed side sees the error the task itself threw.
                    continuation.resumeWith(kotlin.ResultKt.createFailure(cause));
                    return;
                }
                continuation.resumeWith(value);
                return;
            }
            // Handles a connection result for a client session; nothing happens once the session's
            // key has no listener in the manager's client map.
            case 9: {
                ConnectionResult result = (ConnectionResult) this.firstPayload;
                ClientSession session = (ClientSession) this.secondPayload;
                ApiManager apiManager = (ApiManager) session.apiManager;
                Client client = (Client) session.client;
                ConnectionListener listener = (ConnectionListener) apiManager.clients.get((ClientKey) session.payload);
                if (listener != null) {
                    // Error code 0 is the success path; any other code goes straight to the
                    // listener's onConnectionFailed.
                    if (result.getErrorCode() == 0) {
                        session.isConnected = true;
                        // A client that needs no sign-in requests its service at once with its
                        // connectionless scopes. If the broker refuses with SecurityException, the
                        // client is disconnected and the listener gets a failure result.
                        if (!client.requiresSignIn()) {
                            try {
                                client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                listener.onConnectionFailed(new ConnectionResult(10, null, null), null);
                            }
                        } else if (session.isConnected) {
                            AccountAccessor accessor = (AccountAccessor) session.accountAccessor;
                            if (accessor != null) {
                                client.getRemoteService(accessor, (Set) session.scopes);
                            }
                        }
                    } else {
                        listener.onConnectionFailed(result, null);
                    }
                }
                return;
            }
            // Handles a sign-in response. It checks the outer result, then the resolve-account
            // result, and turns the returned binder into an account accessor. On success it stores
            // the accessor and scopes on the session. The sign-in client is disconnected on every
            // path.
            case 10: {
                SignInHolder holder = (SignInHolder) this.secondPayload;
                SignInResponse response = (SignInResponse) this.firstPayload;
                ConnectionResult result = response.result;
                if (result.getErrorCode() == 0) {
                    ResolveAccountResponse resolveAccount = response.resolveAccount;
                    // A successful outer result must carry a resolve-account response; the null
                    // check stops here with an exception instead of a later NullPointerException.
                    Checks.requireNonNull(resolveAccount);
                    ConnectionResult resolveResult = resolveAccount.connectionResult;
                    // The outer result can succeed while the resolve-account step fails; that
                    // inner result is what the session reports as the failure.
                    if (resolveResult.getErrorCode() != 0) {
                        String description = String.valueOf(resolveResult);
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description),
                                e);
                        holder.session.notifyFailure(resolveResult);
                        holder.client.disconnect();
                        return;
                    }
                    ClientSession session = holder.session;
                    IBinder binder = resolveAccount.accountAccessorBinder;
                    AccountAccessor accessor;
                    if (binder == null) {
                        accessor = null;
                    } else {
                        int version = Versions.VERSION;
                        // When the binder belongs to this process, queryLocalInterface returns the
                        // local object and it is used as is; otherwise a stub proxy wraps the
                        // binder for cross-process calls.
                        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (local instanceof AccountAccessor) {
                            accessor = (AccountAccessor) local;
                        } else {
                            accessor = new AccountAccessorStub(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    Set scopes = holder.scopes;
                    // Both accessor and scopes are needed; a null binder or null scopes make the
                    // session report a failure result instead.
                    if (accessor != null && scopes != null) {
                        session.accountAccessor = accessor;
                        session.scopes = scopes;
                        // Requests the service only once the connection from case 9 is up; case 9
                        // does the request itself when the connection completes after this.
                        if (session.isConnected) {
                            ((Client) session.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        session.notifyFailure(new ConnectionResult(4, null, null));
                    }
                } else {
                    holder.session.notifyFailure(result);
                }
                holder.client.disconnect();
                return;
            }
            case 11: {
                // Builds the platform ad request from the loader's context and hands it to the
                // remote loader; a RemoteException is logged and not rethrown.
                AdLoaderHandle loader = (AdLoaderHandle) this.firstPayload;
                com.google.android.gms.ads.AdRequest request = (com.google.android.gms.ads.AdRequest) this.secondPayload;
                try {
                    loader.remote.loadAd(AdRequestBuilder.build(loader.context, request));
                } catch (RemoteException e) {
                    AdLogger.error("Failed to load ad.", e);
                }
                return;
            }
            // Logs the default billing result with its event codes and passes that same result to
            // the callback at once.
            case 12: {
                BillingClient client = (BillingClient) this.firstPayload;
                ResultCallback callback = (ResultCallback) this.secondPayload;
                BillingResult result = BillingResponses.DEFAULT_RESULT;
                client.logEvent(24, 3, result);
                callback.onResult(result);
                return;
            }
            case 13: {
                BillingClient client = (BillingClient) this.firstPayload;
                BillingResult result = (BillingResult) this.secondPayload;
                // The listener is read from the broadcast manager's payload; without one, the
                // result is only logged as a warning.
                BroadcastListener listener = (BroadcastListener) client.broadcastManager.payload;
                ClientSession broadcastManager = client.broadcastManager;
                if (listener != null) {
                    ((BroadcastListener) broadcastManager.payload).dispatch(result, null);
                } else {
                    BillingLog.warning("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 14:
                this.prependChunk();
                return;
            case 15:
                this.dispatchAsyncRequest();
                return;
            // Acts as a timeout watchdog: a future that has neither finished nor been cancelled is
            // cancelled with interruption and the optional timeout callback runs. A future that
            // already finished leaves both untouched.
            case 16: {
                Future future = (Future) this.firstPayload;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable onTimeout = (Runnable) this.secondPayload;
                    future.cancel(true);
                    BillingLog.warning("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
            // Logs the default result, then completes the consume listener with it and two empty
            // values.
            case 17: {
                BillingClient client = (BillingClient) this.firstPayload;
                ConsumeListener listener = (ConsumeListener) this.secondPayload;
                BillingResult result = BillingResponses.DEFAULT_RESULT;
                client.logEvent(24, 7, result);
                TaskExecutor executor = ExecutorHolder.INSTANCE;
                EmptyResult empty = EmptyResult.EMPTY;
                listener.complete(result, new ConsumeResult(empty, empty));
                return;
            }
            // Logs the default result, then reports it with an empty purchase history.
            case 18: {
                BillingClient client = (BillingClient) this.firstPayload;
                PurchaseHistoryListener listener = (PurchaseHistoryListener) this.secondPayload;
                BillingResult result = BillingResponses.DEFAULT_RESULT;
                client.logEvent(24, 9, result);
                TaskExecutor executor = ExecutorHolder.INSTANCE;
                listener.onPurchaseHistory(result, EmptyResult.EMPTY);
                return;
            }
            // Removes the loading view only while it still has a parent, and logs a
            // RuntimeException from the window manager. The panel's reference is cleared in every
            // case.
            case 19: {
                BottomBarViews panel = (BottomBarViews) this.firstPayload;
                View view = (View) this.secondPayload;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    if (view.getParent() != null) {
                        ((WindowManager) panel.windowManager).removeView(view);
                    }
                } catch (RuntimeException e) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }
                panel.loadingView = null;
                return;
            }
            // Replays lifecycle steps up to the recorded state. Example: state 3 gives onCreate,
            // onStart and onResume; state 4 also calls onStop; state 0 calls nothing.
            case 20: {
                LifecycleCallbacks callbacks = (LifecycleCallbacks) this.firstPayload;
                ImmutableMapBuilder state = (ImmutableMapBuilder) this.secondPayload;
                if (state.state > 0) {
                    Bundle bundle = null;
                    // onCreate receives the nested bundle saved under the helper's key, or null
                    // when no state was saved or the key is absent.
                    Bundle savedBundle = (Bundle) state.savedBundle;
                    if (savedBundle != null) {
                        bundle = savedBundle.getBundle("ConnectionlessLifecycleHelper");
                    }
                    callbacks.onCreate(bundle);
                }
                if (state.state >= 2) {
                    // The started flag is set before onStart runs, so the callback already sees it
                    // as true.
                    callbacks.started = true;
                    callbacks.onStart();
                }
                if (state.state >= 3) {
                    callbacks.onResume();
                }
                if (state.state >= 4) {
                    callbacks.onStop();
                }
                return;
            }
            // Runs the script payload in the wrapped WebView with no result callback, so any value
            // the script returns is dropped.
            case 21:
                ((WebViewWrapper) ((JsBridge) this.firstPayload).wrapper).webView.evaluateJavascript((String) this.secondPayload, null);
                return;
            case 22:
                this.bindServiceOrQueue();
                return;
            // Passes cancellation on: if the first object reports cancelled, the future is
            // cancelled with interruption; otherwise nothing is done.
            case 23:
                if (((Cancellable) this.firstPayload).isCancelled()) {
                    ((Future) this.secondPayload).cancel(true);
                }
                return;
            // Loads the remote logger from the dynamic module only when the config flag is on. On
            // success it stores the logger, sends it a callback with the context, and marks the
            // logger loaded.
            case 24: {
                ConfigKey key = ConfigKeys.CLEARCUT_ENABLED;
                boolean enabled = (Boolean) AppComponents.INSTANCE.configs.get(key);
                Context context = (Context) this.firstPayload;
                OmidLogger logger = (OmidLogger) this.secondPayload;
                if (enabled) {
                    try {
                        Object clearcut = null;
                        // Any failure to load or instantiate the module is wrapped in
                        // DynamiteLoadException, which the outer catch turns into a warning.
                        try {
                            IBinder binder = (IBinder) DynamiteModuleLoader.loadDynamiteModule(context)
                                    .instantiate("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                            int version = ClearcutVersion.VERSION;
                            // When instantiate returns no binder, clearcut stays null and the
                            // later call on it throws NullPointerException; the outer catch
                            // handles it, so loaded stays false.
                            if (binder != null) {
                                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                if (local instanceof RemoteInterface) {
                                    clearcut = (RemoteInterface) local;
                                } else {
                                    clearcut = new RemoteProxy(binder, "com.google.android.gms.ads.clearcut.IClearcut", 6);
                                }
                            }
                        } catch (Exception e) {
                            throw new DynamiteLoadException(e);
                        }
                        logger.clearcut = clearcut;
                        ParcelableCallback callback = new ParcelableCallback(context);
                        ((RemoteProxy) (RemoteInterface) logger.clearcut).sendCallback(callback);
                        logger.loaded = true;
                        return;
                    } catch (DynamiteLoadException | RemoteException | NullPointerException e) {
                        AdLogger.warn("Cannot dynamite load clearcut");
                    }
                }
                return;
            }
            // Creates a headless JavaScript engine, installs load and reload listeners, starts
            // loading the configured script or HTML on the UI thread, and posts a timeout task.
            // The timeout task, load listener and jsLoaded handler all share the same list, start
            // time, future and engine.
            case 25: {
                EngineFuture future = (EngineFuture) this.secondPayload;
                JsEngineRequest request = (JsEngineRequest) this.firstPayload;
                long startTime = System.currentTimeMillis();
                ArrayList list = new ArrayList<>();
                JsEngine engine;
                try {
                    AdLogger.info("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context = (Context) request.context;
                    SdkConfig config = (SdkConfig) request.config;
                    engine = new JsEngine();
                    (engine.webView = JsEngineBuilder.createEngine(context, new AdSizeParams(0, 0, 0), "", false, false, null, null,
                            config, null, null, new EngineExtras(), null, null, null, null, null)).getView().setWillNotDraw(true);
                    AdLogger.info("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable e) {
                    int logLevel = AdLogger.LEVEL;
                    AdLogger.error("Error creating webview.", e);
                    ConfigKey createFlag = ConfigKeys.SDK_CREATE_FLAG;
                    AppComponents components = AppComponents.INSTANCE;
                    if ((Boolean) components.configs.get(createFlag)) {
                        future.reportError("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", e);
                        return;
                    }
                    ConfigKey fallbackFlag = ConfigKeys.SDK_FALLBACK_FLAG;
                    if ((Boolean) components.configs.get(fallbackFlag)) {
                        SdkRuntime.INSTANCE.exceptionReporter.reportError("SdkJavascriptFactory.loadJavascriptEngine", e);
                        future.onFailed();
                        return;
                    }
                    SdkRuntime.INSTANCE.exceptionReporter.reportWarning("SdkJavascriptFactory.loadJavascriptEngine", e);
                    future.onFailed();
                    return;
                }
                // Listeners and handlers are attached before any load is posted, so they are in
                // place when loading starts.
                AdLogger.info("loadJavascriptEngine > Before setting new engine loaded listener");
                JsLoadListener loadListener = new JsLoadListener(request, list, startTime, future, engine);
                AdWebView webView = engine.webView;
                if (webView != null) {
                    webView.getWebViewClient().listener = new MapBuilder(loadListener, 2);
                }
                AdLogger.info("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.registerHandler("/jsLoaded", new JsLoadedHandler(request, startTime, future, engine));
                HandlerHolder holder = new HandlerHolder(2);
                RequestReloadHandler reloadHandler = new RequestReloadHandler(request, engine, holder);
                holder.handler = reloadHandler;
                AdLogger.info("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // /requestReload is registered when the reload flag is off, or when the host
                // package name equals the one compared here; otherwise reload requests get no
                // handler.
                if (!(Boolean) Flags.RELOAD_FLAG.get()
                        || TextUtils.equals(((Context) request.context).getPackageName(), "com.google.android.gms")) {
                    engine.registerHandler("/requestReload", reloadHandler);
                }
                String javascriptPath = (String) request.javascriptPath;
                AdLogger.info("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(javascriptPath)));
                // The path picks the load mode. A name like "ad.js" is wrapped in a minimal HTML
                // page with a script tag. A value starting with "<html>" is loaded as markup.
                // Anything else goes to LoadJsTask in mode 1.
                if (javascriptPath.endsWith(".js")) {
                    AdLogger.info("loadJavascriptEngine > Before newEngine.loadJavascript");
                    AdLogger.info("loadJavascript on adWebView from path: ".concat(javascriptPath));
                    String html = "<!DOCTYPE html><html><head><script src=\"" + javascriptPath
                            + "\"></script></head><body></body></html>";
                    JsEngine.runOnUiThread(new LoadJsTask(engine, html, 0));
                    AdLogger.info("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    AdLogger.info("loadJavascriptEngine > Before newEngine.loadHtml");
                    AdLogger.info("loadHtml on adWebView from html");
                    JsEngine.runOnUiThread(new LoadHtmlTask(engine, javascriptPath, 0));
                    AdLogger.info("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    AdLogger.info("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    AdLogger.info("loadHtmlWrapper on adWebView from path: ".concat(javascriptPath));
                    JsEngine.runOnUiThread(new LoadJsTask(engine, javascriptPath, 1));
                    AdLogger.info("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                AdLogger.info("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                Handler uiHandler = SdkUtils.ADMOB_UI_HANDLER;
                PostDelayedTask timeoutTask = new PostDelayedTask(request, future, engine, list, startTime, 0);
                ConfigKey timeoutKey = ConfigKeys.JS_LOAD_TIMEOUT;
                // The delay is the configured timeout in milliseconds; the posted task uses the
                // shared list and start time given to it above.
                uiHandler.postDelayed(timeoutTask, ((Integer) AppComponents.INSTANCE.configs.get(timeoutKey)).intValue());
                return;
            }
            // Runs a continuation on a finished task and settles the continuation's own completion
            // source with the outcome.
            case 26: {
                Task task = (Task) this.firstPayload;
                boolean cancelled = ((TaskCompletionSource) task).isCanceled();
                ContinuationTask continuationTask = (ContinuationTask) this.secondPayload;
                if (cancelled) {
                    // A cancelled input task cancels the output without calling the continuation.
                    continuationTask.source.cancel();
                } else {
                    Object result;
                    try {
                        result = continuationTask.continuation.then(task);
                    } catch (TaskRuntimeException e) {
                        boolean causeIsException = e.getCause() instanceof Exception;
                        ContinuationTask target = (ContinuationTask) this.secondPayload;
                        if (causeIsException) {
                            target.source.setException((Exception) e.getCause());
                            return;
                        }
                        target.source.setException(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationTask) this.secondPayload).source.setException(e);
                        return;
                    }
                    ((ContinuationTask) this.secondPayload).source.setResult(result);
                }
                return;
            }
            case 27:
                this.sendPngImage();
                return;
            case 28: {
                // The static audio manager is set before initialize runs on the initializer.
                Context context = (Context) this.firstPayload;
                AudioInitializer initializer = (AudioInitializer) this.secondPayload;
                AudioServiceHelper.audioManager = (AudioManager) context.getSystemService("audio");
                initializer.initialize();
                return;
            }
            // Taken for any taskKind outside 0 to 28. It reports an error event with the extra
            // text, but only when the adapter has a listener.
            default: {
                ExoPlayerAdapter adapter = (ExoPlayerAdapter) this.firstPayload;
                String extra = (String) this.secondPayload;
                EventSink listener = adapter.listener;
                if (listener != null) {
                    listener.reportEvent("error", "what", "ExoPlayerAdapter error", "extra", extra);
                }
                return;
            }
        }
    }
}
