/*
 * Runnable that carries an integer kind and three untyped argument slots, and whose run method
 * switches on kind to cast those slots and do one of many unrelated jobs. The jobs include media
 * period queue updates and listener callbacks, reflective listener registration, image download
 * callbacks, view visibility changes, crash and analytics reporting, audio track release and an
 * HTTPS POST. The constructors differ mainly in how they order their parameters into firstArg,
 * secondArg and thirdArg. The code that builds a task must pair the kind with the slot order that
 * case expects. Shared state lives only in other classes, such as AudioTrackOutput's counter and
 * scheduler.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessagingService;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import tv.melsadex.sdk.internal.InterstitialWidget;
import tv.melsadex.sdk.internal.InterstitialEvent;
import tv.melsadex.sdk.utils.imageManager.ImageDownloader;

public final class BackgroundTask2 implements Runnable {
    /**
     * Selects the branch in run: 0 to 28 have their own cases, and any other value goes to the
     * default case.
     */
    public final int kind;
    /**
     * The case chosen by kind decides what each slot must hold; a mismatched object throws
     * ClassCastException when run casts it.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Stores arg3 first, then arg1 and arg2; for example kind 6 with (holder, config, "arm") gives
     * firstArg "arm", secondArg holder and thirdArg config, which is the order case 6 reads.
     */
    public BackgroundTask2(final int kind, final Object arg1, final Object arg2, final String arg3) {
        this.kind = kind;
        this.firstArg = arg3;
        this.secondArg = arg1;
        this.thirdArg = arg2;
    }

    /**
     * Stores arg2 first, arg3 second and arg1 last, so the non-String argument ends in thirdArg;
     * case 7 takes the tracker from thirdArg and the key and value from the first two slots.
     */
    public BackgroundTask2(final int kind, final Object arg1, final String arg2, final String arg3) {
        this.kind = kind;
        this.firstArg = arg2;
        this.secondArg = arg3;
        this.thirdArg = arg1;
    }

    /**
     * Fixes kind 0, the HTTPS POST case, with url, connection setting and body in that order; the
     * holder argument is not stored.
     */
    public BackgroundTask2(final ExecutorHolder2 holder, final String arg1, final String arg2, final String arg3) {
        this.kind = 0;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    /**
     * Keeps the three arguments in the order given.
     */
    public BackgroundTask2(final int kind, final Object arg1, final Object arg2, final Object arg3) {
        this.kind = kind;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    /**
     * Builds a kind 8 task that reports cause through the tracker's crash reporter; thirdArg holds
     * an empty map.
     */
    public BackgroundTask2(final AnalyticsTracker2 analyticsTracker2, final Exception cause) {
        this.kind = 8;
        final Map<Object, Object> emptyMap = Collections.emptyMap();
        this.firstArg = analyticsTracker2;
        this.secondArg = cause;
        this.thirdArg = emptyMap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Reached for any kind outside 0 to 28: the pair's first element must be an Integer
            // index and its second a TaggedPeriodId, and both go with the connector to the owner's
            // dispatcher.
            default: {
                final ResultHolder resultHolder = (ResultHolder)this.firstArg;
                final Pair pair = (Pair)this.secondArg;
                final MediaBrowserConnector connector = (MediaBrowserConnector)this.thirdArg;
                resultHolder.owner.dispatcher.notifyPeriod((Integer)pair.first, (TaggedPeriodId)pair.second, connector);
                return;
            }
            case 28: {
                // Forwards the target's index and period id with the event to the listener.
                final PeriodTarget target = (PeriodTarget)this.firstArg;
                final PeriodEventListener listener = (PeriodEventListener)this.secondArg;
                final PeriodEvent event = (PeriodEvent)this.thirdArg;
                listener.onPeriodEvent(target.index, (TaggedPeriodId)target.periodId, event);
                return;
            }
            case 27: {
                final ListenerTarget target = (ListenerTarget)this.firstArg;
                final MediaEventListener listener = (MediaEventListener)this.secondArg;
                final MediaEvent event = (MediaEvent)this.thirdArg;
                listener.onMediaEvent(target.index, target.periodId, event);
                return;
            }
            case 26: {
                final DispatcherHolder holder = (DispatcherHolder)this.firstArg;
                final ReaderHolder factory = (ReaderHolder)this.secondArg;
                final TaggedPeriodId period = (TaggedPeriodId)this.thirdArg;
                final Dispatcher mediaAdDispatcher = (Dispatcher)holder.collector;
                final EntrySetView queriedAdsLoaders = factory.getQueue();
                final PeriodQueueTracker creatingAdsFactory = mediaAdDispatcher.queueTracker;
                final PlayerBase reader = mediaAdDispatcher.reader;
                // getClass() throws NullPointerException when reader is null, before the tracker
                // is changed.
                reader.getClass();
                // The queue is replaced from the freshly fetched entries, but the first and
                // selected periods move only when the queue is non-empty, so an empty queue keeps
                // their old values.
                creatingAdsFactory.queue = ImmutableList2.of(queriedAdsLoaders);
                if (!queriedAdsLoaders.isEmpty()) {
                    creatingAdsFactory.firstPeriod = (TaggedPeriodId)queriedAdsLoaders.get(0);
                    // Throws NullPointerException for a null period, but only when the queue is
                    // non-empty.
                    period.getClass();
                    creatingAdsFactory.selectedPeriod = period;
                }
                // The current period is computed only when none is set yet, from the new queue,
                // first period and period info, so an existing current period survives a queue
                // change.
                if ((TaggedPeriodId)creatingAdsFactory.currentPeriod == null) {
                    creatingAdsFactory.currentPeriod = FutureChainBuilder.findMatchingMediaPeriodId(reader, (ImmutableList2)creatingAdsFactory.queue, (TaggedPeriodId)creatingAdsFactory.firstPeriod, (TimelinePeriod)creatingAdsFactory.periodInfo);
                }
                // Runs last so the update sees the queue and periods set above.
                creatingAdsFactory.updateForPlayer(reader.getCurrentTimeline());
                return;
            }
            // Same steps as kind 26, using the TaggedPeriodId types and the plain createBinding
            // and update calls.
            case 25: {
                final DispatcherHolder mediaAdViewHolder = (DispatcherHolder)this.firstArg;
                final ReaderHolder promise = (ReaderHolder)this.secondArg;
                final TaggedPeriodId period2 = (TaggedPeriodId)this.thirdArg;
                final Dispatcher holder2 = (Dispatcher)mediaAdViewHolder.collector;
                final EntrySetView queue = promise.getQueue();
                final PeriodQueueTracker add = holder2.queueTracker;
                final PlayerBase reader2 = holder2.reader;
                reader2.getClass();
                add.queue = ImmutableList2.of(queue);
                if (!queue.isEmpty()) {
                    add.firstPeriod = (TaggedPeriodId)queue.get(0);
                    period2.getClass();
                    add.selectedPeriod = period2;
                }
                if ((TaggedPeriodId)add.currentPeriod == null) {
                    add.currentPeriod = FutureChainBuilder.findMatchingMediaPeriodId(reader2, (ImmutableList2)add.queue, (TaggedPeriodId)add.firstPeriod, (TimelinePeriod)add.periodInfo);
                }
                add.update(reader2.getCurrentTimeline());
                return;
            }
            case 24: {
                // Same sequence as kind 26, but on a FutureChainBuilder whose name, future, owner
                // and futures fields take the roles of queue, first, selected and current period,
                // ending with buildEvents.
                final DispatcherHolder mediaSourceHolder = (DispatcherHolder)this.firstArg;
                final ReaderHolder supplier = (ReaderHolder)this.secondArg;
                final TaggedPeriodId period = (TaggedPeriodId)this.thirdArg;
                final TaskCallback listener = (TaskCallback)mediaSourceHolder.collector;
                final EntrySetView queue = supplier.getQueue();
                final FutureChainBuilder scheduledRepeatingEventBuilder = listener.queueTracker;
                final PlayerBase reader3 = listener.reader;
                reader3.getClass();
                scheduledRepeatingEventBuilder.name = ImmutableList2.of(queue);
                if (!queue.isEmpty()) {
                    scheduledRepeatingEventBuilder.future = (TaggedPeriodId)queue.get(0);
                    period.getClass();
                    scheduledRepeatingEventBuilder.owner = period;
                }
                if ((TaggedPeriodId)scheduledRepeatingEventBuilder.futures == null) {
                    scheduledRepeatingEventBuilder.futures = FutureChainBuilder.findMatchingMediaPeriodId(reader3, (ImmutableList2)scheduledRepeatingEventBuilder.name, (TaggedPeriodId)scheduledRepeatingEventBuilder.future, (TimelinePeriod)scheduledRepeatingEventBuilder.value);
                }
                scheduledRepeatingEventBuilder.buildEvents(reader3.getCurrentTimeline());
                return;
            }
            case 23: {
                final ReflectiveHolder2 reflectionDecoder2 = (ReflectiveHolder2)this.firstArg;
                final ProductType productType = (ProductType)this.secondArg;
                final Runnable runnable = (Runnable)this.thirdArg;
                // A class listed in FailureRegistry.blacklist is skipped without any reflection.
                if (!FailureRegistry.blacklist.contains(ReflectiveHolder2.class)) {
                    try {
                        // The dynamic proxy implements listenerClass and routes its calls to an
                        // ArgsHandler built with the product type and runnable; it is then passed
                        // with the converted type to the registration method on the target
                        // instance.
                        final Object listenerProxy = Proxy.newProxyInstance(reflectionDecoder2.listenerClass.getClassLoader(), new Class[] { reflectionDecoder2.listenerClass }, new ArgsHandler(reflectionDecoder2, new Object[] { productType, runnable }, 1));
                        ReflectionInvoker.invoke(reflectionDecoder2.targetClass, reflectionDecoder2.registerMethod, reflectionDecoder2.getInstance(), new Object[] { reflectionDecoder2.convertType(productType), listenerProxy });
                    }
                    catch (Throwable e) {
                        // Any Throwable, including reflection and linkage errors, is recorded
                        // against ReflectiveHolder2 instead of leaving run.
                        FailureRegistry.record(ReflectiveHolder2.class, e);
                    }
                }
                return;
            }
            case 22: {
                final ReflectiveHolder reflectionCalls = (ReflectiveHolder)this.firstArg;
                final ProductType productType = (ProductType)this.secondArg;
                final Runnable runnable2 = (Runnable)this.thirdArg;
                if (!FailureRegistry.blacklist.contains(ReflectiveHolder.class)) {
                    try {
                        // Differs from kind 23 by using a ProxyHandler and passing
                        // productType.typeName instead of a converted type.
                        final Object listenerProxy = Proxy.newProxyInstance(reflectionCalls.listenerClass.getClassLoader(), new Class[] { reflectionCalls.listenerClass }, new ProxyHandler(reflectionCalls, productType, runnable2));
                        ReflectionInvoker.invoke(reflectionCalls.targetClass, reflectionCalls.registerMethod, reflectionCalls.getInstance(), new Object[] { productType.typeName, listenerProxy });
                    }
                    catch (Throwable e) {
                        FailureRegistry.record(ReflectiveHolder.class, e);
                    }
                }
                return;
            }
            case 21: {
                // Kinds 21 and 20 hand an error or a bitmap back to ImageDownloader's static
                // helpers together with the callback.
                ImageDownloader.b((ImageDownloader)this.firstArg, (ImageDownloader.ImageDownloaderCallback)this.secondArg, (Exception)this.thirdArg);
                return;
            }
            case 20: {
                ImageDownloader.a((ImageDownloader)this.firstArg, (ImageDownloader.ImageDownloaderCallback)this.secondArg, (Bitmap)this.thirdArg);
                return;
            }
            case 19: {
                final TextView textView = (TextView)this.firstArg;
                final View view = (View)this.secondArg;
                final View view2 = (View)this.thirdArg;
                final ArrayList items = HomeSectionFragment.emptyItems;
                // The layout is null until the TextView has been laid out, and then nothing is
                // shown.
                final Layout layout = textView.getLayout();
                // Only text longer than six lines reveals view and the fading bottom inside view2;
                // seven lines shows both, while six leaves them as they are.
                if (layout != null && layout.getLineCount() > 6) {
                    view.setVisibility(View.VISIBLE);
                    view2.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
                }
                return;
            }
            case 18: {
                final ComponentRegistry4 componentRegistry = (ComponentRegistry4)this.secondArg;
                // A null key throws NullPointerException before the map is changed; an existing
                // key has its entry replaced by put.
                Objects.requireNonNull((String)this.firstArg);
                ((LinkedHashMap)componentRegistry.setDependencies).put((String)this.firstArg, (ComponentEntry)this.thirdArg);
                return;
            }
            case 17: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)this.firstArg;
                final Intent intent = (Intent)this.secondArg;
                final CallbackHandle handle = (CallbackHandle)this.thirdArg;
                try {
                    firebaseMessagingService.handleIntent(intent);
                }
                finally {
                    // The handle completes in finally even when handleIntent throws, and that
                    // exception still leaves run afterwards.
                    handle.complete(null);
                }
                return;
            }
            case 16: {
                final FontRequestHolder fontRequestHolder = (FontRequestHolder)this.firstArg;
                final androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback)this.secondArg;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.thirdArg;
                try {
                    final FontProvider find = FontProviders.find(fontRequestHolder.request);
                    // A missing provider is turned into an exception so it reaches the same catch
                    // as load failures.
                    if (find == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final FontMetadataLoader loader = (FontMetadataLoader)find.loader;
                    // The executor is set under the loader's lock before load is called, so the
                    // loader already holds it when loading starts.
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.EmojiCompat.MetadataRepoLoader)find.loader).load(new CallbackWrapper(callback, threadPoolExecutor));
                }
                catch (Throwable e) {
                    // On any failure the callback is told first, then the executor is shut down.
                    callback.onFailed(e);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 15: {
                final ListenerDispatcher listenerNotifier = (ListenerDispatcher)this.firstArg;
                final LoadListener listener = (LoadListener)this.secondArg;
                final MediaBrowserConnector connector = (MediaBrowserConnector)this.thirdArg;
                // Kinds 15, 14 and 13 pass the dispatcher's session id and sink to a completion,
                // failure or error callback.
                listener.onComplete(listenerNotifier.sessionId, listenerNotifier.sink, connector);
                return;
            }
            case 14: {
                final ListenerDispatcher listenerNotifier2 = (ListenerDispatcher)this.firstArg;
                final LoadListener listener = (LoadListener)this.secondArg;
                final Exception ex = (Exception)this.thirdArg;
                listener.onFailure(listenerNotifier2.sessionId, listenerNotifier2.sink, ex);
                return;
            }
            case 13: {
                final ListenerDispatcher listenerDispatcher = (ListenerDispatcher)this.firstArg;
                final ErrorListener listener = (ErrorListener)this.secondArg;
                final Exception exception = (Exception)this.thirdArg;
                listener.onError(listenerDispatcher.sessionId, listenerDispatcher.sink, exception);
                return;
            }
            case 12: {
                final androidx.fragment.app.SpecialEffectsController.Operation firstEntry = (androidx.fragment.app.SpecialEffectsController.Operation)this.firstArg;
                final androidx.fragment.app.SpecialEffectsController.Operation secondEntry = (androidx.fragment.app.SpecialEffectsController.Operation)this.secondArg;
                final Fragment firstFragment = firstEntry.getFragment();
                final Fragment secondFragment = secondEntry.getFragment();
                final boolean reversed = false; // Stood for SpecialEffectsController.operationDirectionIsPop (internal, no getter)
                final TransitionImpl transitionImpl = null; // Stood for FragmentTransition.PLATFORM_IMPL (internal)
                if (reversed) {
                    secondFragment.getClass(); // Stood for Fragment.getEnterTransitionCallback() (internal); its value is unused
                }
                else {
                    firstFragment.getClass(); // Stood for Fragment.getEnterTransitionCallback() (internal); its value is unused
                }
                return;
            }
            case 11: {
                final ViewGroup viewGroup = (ViewGroup)this.firstArg;
                final View view = (View)this.secondArg;
                // Stood for DefaultSpecialEffectsController.SpecialEffectsInfo (internal): its operation is completed.
                final androidx.fragment.app.SpecialEffectsController.Operation info = (androidx.fragment.app.SpecialEffectsController.Operation)this.thirdArg;
                viewGroup.getClass();
                // The view transition is ended before the operation is marked complete.
                viewGroup.endViewTransition(view);
                info.complete();
                return;
            }
            case 10: {
                // Hands the throwable in thirdArg to onFailure with the holder's request.
                final MultiHolder multiHolder = (MultiHolder)this.firstArg;
                ((ActionSource)this.secondArg).onFailure((Call)multiHolder.request, (Throwable)this.thirdArg);
                return;
            }
            case 9: {
                final MultiHolder multiHolder2 = (MultiHolder)this.firstArg;
                final ActionSource actionSource = (ActionSource)this.secondArg;
                final ApiResponse responseData = (ApiResponse)this.thirdArg;
                final Call request = (Call)multiHolder2.request;
                // A canceled call is reported as a failure with IOException("Canceled") and the
                // response is dropped; otherwise the response goes to onResponse.
                if (request.isCanceled()) {
                    actionSource.onFailure(request, new IOException("Canceled"));
                }
                else {
                    actionSource.onResponse(request, responseData);
                }
                return;
            }
            case 8: {
                final AnalyticsTracker2 analyticsTracker2 = (AnalyticsTracker2)this.firstArg;
                final Exception exception = (Exception)this.secondArg;
                final Map map = Collections.emptyMap();
                final CrashReporter crashReporter = analyticsTracker2.crashReporter;
                final Thread currentThread = Thread.currentThread();
                crashReporter.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                // Stood for Crashlytics' session check and event store (internal): the reporter's core records the non-fatal.
                crashReporter.core.recordException(exception);
                return;
            }
            case 7: {
                final AnalyticsTracker2 analyticsTracker3 = (AnalyticsTracker2)this.thirdArg;
                final String key = (String)this.firstArg;
                final String value = (String)this.secondArg;
                final CrashReporter crashReporter = analyticsTracker3.crashReporter;
                crashReporter.getClass();
                int debuggable = 0;
                // A successful setCustomKey returns at once; only IllegalArgumentException is
                // caught.
                try {
                    crashReporter.core.setCustomKey(key, value); // Stood for Crashlytics' metadata custom keys (internal)
                    return;
                }
                catch (IllegalArgumentException ex) {
                    final Context context = null; // Stood for CrashlyticsCore's context (internal); this core keeps none
                    // With context null the labelled block leaves debuggable at 0; given a
                    // context, the 0x2 application flag would set it to 1.
                    checkDebuggable: {
                        if (context != null) {
                            if ((context.getApplicationInfo().flags & 0x2) != 0x0) {
                                debuggable = 1;
                                break checkDebuggable;
                            }
                        }
                        debuggable = 0;
                    }
                    // The exception is rethrown only when debuggable is 1; otherwise it is logged
                    // and run returns normally.
                    if (debuggable != 0) {
                        throw ex;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", (Throwable)null);
                    return;
                }
            }
            case 6: {
                final ArmHolder singleton = (ArmHolder)this.secondArg;
                final String armKey = (String)this.firstArg;
                final ExperimentConfig experimentConfig = (ExperimentConfig)this.thirdArg;
                final FragmentHolder fragmentHolder = singleton.holder;
                // A null from the weak reference means no analytics instance is available, and
                // nothing is logged.
                final Analytics analytics = (Analytics)((WeakRef)fragmentHolder.analyticsRef).get();
                if (analytics == null) {
                    return;
                }
                final JSONObject metadata = experimentConfig.metadata;
                // Each early return below skips logging: empty metadata or values, no metadata
                // entry for armKey, or an empty choiceId.
                if (metadata.length() < 1) {
                    return;
                }
                final JSONObject values = experimentConfig.values;
                if (values.length() < 1) {
                    return;
                }
                final JSONObject optJSONObject = metadata.optJSONObject(armKey);
                if (optJSONObject == null) {
                    return;
                }
                final String optString = optJSONObject.optString("choiceId");
                if (optString.isEmpty()) {
                    return;
                }
                // The check and put happen under the assignments lock, so repeated tasks for the
                // same arm log once; if the map already maps "arm" to "c1", a task whose choiceId
                // is "c1" returns here.
                synchronized (fragmentHolder.assignments) {
                    if (optString.equals(((Map)fragmentHolder.assignments).get(armKey))) {
                        return;
                    }
                    ((Map)fragmentHolder.assignments).put(armKey, optString);
                }
                // The assignment event carries the arm value and the entry's personalization id,
                // arm index (-1 when absent) and group; a second event then carries the choiceId
                // alone.
                final Bundle of = HashCombiner.bundleOf("arm_key", armKey);
                of.putString("arm_value", values.optString(armKey));
                of.putString("personalization_id", optJSONObject.optString("personalizationId"));
                of.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                of.putString("group", optJSONObject.optString("group"));
                analytics.logEvent("fp", "personalization_assignment", of);
                final Bundle bundle = new Bundle();
                bundle.putString("_fpid", optString);
                analytics.logEvent("fp", "_fpc", bundle);
                return;
            }
            case 5: {
                final InterstitialWidget widget = (InterstitialWidget)this.secondArg;
                final String eventName = (String)this.firstArg;
                final JSONObject jsonObject = (JSONObject)this.thirdArg;
                final kotlin.jvm.functions.Function1 requestInterceptor = InterstitialWidget.requestInterceptor;
                // Does nothing once the widget is destroyed. Names with no entry in byName are dropped rather
                // than forwarded.
                if (widget.destroyed) {
                    return;
                }
                InterstitialEvent.Companion.getClass();
                final InterstitialEvent event = InterstitialEvent.byName.get(eventName);
                if (event != null) {
                    widget.listener.onEvent(event, jsonObject);
                }
                return;
            }
            case 4: {
                // The finally block runs whether or not flush or release throws.
                try {
                    ((AudioTrack)this.firstArg).flush();
                    ((AudioTrack)this.firstArg).release();
                }
                finally {
                    final Handler handler = (Handler)this.secondArg;
                    // The update is posted only while the handler's looper thread is alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new PostedBandwidthUpdate((PlayerListenerSet)this.thirdArg, 16));
                    }
                    synchronized (AudioTrackOutput.lock) {
                        // The shared count is decremented under AudioTrackOutput.lock, and the
                        // task that takes it from 1 to 0 shuts the scheduler down and sets it to
                        // null.
                        if (--AudioTrackOutput.activeCount == 0) {
                            final ExecutorService scheduler = AudioTrackOutput.scheduler;
                            scheduler.getClass();
                            scheduler.shutdown();
                            AudioTrackOutput.scheduler = null;
                        }
                    }
                }
                return;
            }
            case 3: {
                final SessionHolder sessionHolder = (SessionHolder)this.firstArg;
                final EventArgument sessionState = (EventArgument)this.secondArg;
                final EventObserver session = (EventObserver)this.thirdArg;
                final SessionRef sessionRef = sessionHolder.sessionRef;
                final String tag = MimeTypes.MIME_DEFAULT;
                final Dispatcher dispatcher = sessionRef.owner.dispatcher;
                // The event time is taken once and passed both to send and to the consumer, so
                // both carry the same time.
                final EventTime eventTime = dispatcher.currentEventTime();
                dispatcher.send(eventTime, 1009, new DispatchConsumer(eventTime, sessionState, session, 1));
                return;
            }
            case 2: {
                final SessionRef config = ((ClientHolder)this.firstArg).config;
                final int version = MediaUtil.SDK_INT;
                final Dispatcher logger = config.owner.dispatcher;
                logger.send(logger.currentEventTime(), 1010, new IntTask(26));
                return;
            }
            case 1: {
                final ArticleFragment3 articleFragment = (ArticleFragment3)this.thirdArg;
                final String value = (String)this.firstArg;
                final String authorName = (String)this.secondArg;
                final DateFormatHolder dateFormats = ArticleFragment3.logger;
                // A fragment without an activity tracks nothing. The application context must be a
                // LeFenbelixApplication, or the cast at the end fails.
                if (articleFragment.getActivity() == null) {
                    return;
                }
                // The author event is tracked before the activity is opened, and only when the
                // fragment still has an activity.
                final HashMap track = AnalyticsParams.mapOf("author_name", authorName, "location", "article");
                AnalyticsTracker.track(articleFragment.getActivity(), 90022, track);
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // In the map passed to openActivity, value becomes the label and authorName the
                // display label.
                hashMap.put("category_id", 74108L);
                hashMap.put("label", value);
                hashMap.put("display_label", authorName);
                ((LeFenbelixApplication)((AppContextProvider)articleFragment.getActivity().getApplicationContext())).openActivity(articleFragment.getActivity(), 9, hashMap);
                return;
            }
            case 0: {
                final String url = (String)this.firstArg;
                final String connectionSetting = (String)this.secondArg;
                final String body = (String)this.thirdArg;
                HttpsURLConnection httpsURLConnection = null;
                BufferedOutputStream bufferedOutputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    httpsURLConnection = (HttpsURLConnection)new URL(url).openConnection();
                    // Nothing is written or read when prepareConnection returns false; the
                    // connection is still closed in finally.
                    if (ExecutorHolder2.prepareConnection(httpsURLConnection, connectionSetting)) {
                        bufferedOutputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                        bufferedOutputStream.write(body.getBytes());
                        bufferedOutputStream.flush();
                        final StringBuilder sb2 = new StringBuilder();
                        final String tag = "u0";
                        sb2.append("Sending the event data: ").append(body);
                        Log.d(tag, sb2.toString());
                        // getResponseCode completes the request and waits for the status.
                        final int responseCode = httpsURLConnection.getResponseCode();
                        Log.d(tag, "Response code received : " + responseCode);
                        // Only a 200 response is read, with a single read into a 1024-byte buffer,
                        // so at most 1024 bytes are logged.
                        if (responseCode == 200) {
                            final byte[] buffer = new byte[1024];
                            bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                            bufferedInputStream.read(buffer);
                            Log.d(tag, "Response received: " + new String(buffer));
                        }
                    }
                }
                catch (RuntimeException e) {
                    // Runtime and I/O errors, such as a malformed URL or a connection that is not
                    // HTTPS failing the cast, are logged and not rethrown.
                    Log.e("u0", "Error in sendData: ", (Throwable)e);
                }
                catch (IOException e) {
                    Log.e("u0", "Error in sendData: ", (Throwable)e);
                }
                finally {
                    // Receives whatever was opened; streams that were never created are still null
                    // here.
                    ExecutorHolder2.closeQuietly(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                }
                return;
            }
        }
    }
}
