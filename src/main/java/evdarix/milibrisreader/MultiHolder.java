/*
 * Bundles many unrelated roles into one class: the final kind, fixed by the constructor, picks the
 * role, and the untyped delegate and holder fields hold that role's collaborators, cast at each
 * use. Each constructor fills the fields for one role, and each method assumes the field types
 * that role set up. Calling a method on an instance built for another role therefore fails with a
 * cast error or a null access. The roles include lazy extension loading behind an atomic flag,
 * building playback renderers, routing HTTP and API results onto a handler or executor, choosing
 * how to create instances for JSON binding, releasing keyed locks into a bounded pool, and plain
 * listener forwarding. Only onResponse for API calls, onFailure for calls and toString branch on
 * kind themselves; the other methods rely on the caller picking an instance of the right kind.
 */
package evdarix.milibrisreader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase_Impl;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.metadata.MetadataRenderer;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionRenderer;

import com.google.gson.reflect.TypeToken;
import com.cyratra.android.tblnative.TBLNativeUnit;

import fr.fentefen.lefigarov3.data.model.AIItem;
import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AISearchGetAdditionalDataResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicsResponse;
import fr.fentefen.lefigarov3.data.model.helper.AISearchAdapterItem;
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements many callback interfaces at once so one instance can be registered as whichever
 * listener its kind needs; only the methods that match the fields its constructor filled can run
 * without a cast failure.
 */
public class MultiHolder implements ActionSource, HttpCallback, EventSink, FailureListener, AdCallback, CompletionObserver, SetListener, UriLoader, FutureResultCallback, Listener, ValueCallback {
    /**
     * Class-wide monitor object, created once in the static initializer below.
     */
    public static final Object LOCK;
    public static MultiHolder instance;
    /**
     * First role slot; its real type depends on kind, for example an ExtensionLoader for kind 17,
     * a Context for kind 18, or an int array for kind 25.
     */
    public Object delegate;
    /**
     * Second role slot; depending on kind and on which methods have run, it holds a flag, a pool,
     * a view, a lazily built cache or a parse result.
     */
    public Object holder;
    /** The call a forwarding holder reports for; no file creates such a holder, so nothing sets it. */
    public Object request;
    // Selects which of the roles below this instance serves.
    public final int kind;

    static {
        LOCK = new Object();
    }

    /**
     * Kind 17: the AtomicBoolean starts false and becomes true once the extension class is found
     * missing; it also serves as the monitor that createExtractor locks on.
     */
    public MultiHolder(ExtensionLoader extensionLoader) {
        this.kind = 17;
        this.delegate = extensionLoader;
        this.holder = new AtomicBoolean(false);
    }

    /**
     * Looks up the extension constructor under the flag's monitor on each call until a
     * ClassNotFoundException sets the flag; after that every call returns null without a lookup.
     * Any other lookup error is rethrown as a RuntimeException, while an error while invoking the
     * constructor is only logged and yields null. The varargs are passed unchanged as constructor
     * arguments, so their count and types must match the constructor the loader returns.
     */
    public Extractor createExtractor(Object... objArr) {
        Constructor constructor = null;
        // Reading and setting the flag happen under one monitor, so two threads cannot both see it
        // false while one of them is recording the missing class.
        synchronized (this.holder) {
            if (!((AtomicBoolean) this.holder).get()) {
                try {
                    constructor = ((ExtensionLoader) this.delegate).getConstructor();
                } catch (ClassNotFoundException unused) {
                    ((AtomicBoolean) this.holder).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // Null here means the flag was already set, the class was just found missing, or the
        // loader returned no constructor.
        if (constructor == null) {
            return null;
        }
        // Instantiation runs after the monitor is released, so other callers are not held while
        // the constructor executes.
        try {
            return (Extractor) constructor.newInstance(objArr);
        } catch (Exception e2) {
            ParserErrors.logWarning("Unexpected error creating extractor", e2);
            return null;
        }
    }

    /**
     * Kind 18: delegate is the Context that buildAudioRenderers uses, and holder is an ArrayPool
     * created with argument 8.
     */
    public MultiHolder(Context context) {
        this.kind = 18;
        this.holder = new ArrayPool(8);
        this.delegate = context;
    }

    /**
     * Kind 10: holder keeps the card view that setPaddingRect works on; delegate stays null.
     */
    public MultiHolder(CardView cardView) {
        this.kind = 10;
        this.holder = cardView;
    }

    /**
     * Copies the two lists into parallel primitive arrays sized by the first list, so the second
     * list must be at least as long or get(i) throws IndexOutOfBoundsException; for example [7, 9]
     * with [0.0, 1.0] gives int[]{7, 9} and float[]{0.0, 1.0}.
     */
    public MultiHolder(ArrayList<Integer> arrayList, ArrayList<Float> arrayList2) {
        this.kind = 25;
        int size = arrayList.size();
        this.delegate = new int[size];
        this.holder = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.delegate)[i] = arrayList.get(i).intValue();
            ((float[]) this.holder)[i] = arrayList2.get(i).floatValue();
        }
    }

    /**
     * Two values are paired with the fixed positions 0 and 1.
     */
    public MultiHolder(int i, int i2) {
        this.kind = 25;
        this.delegate = new int[]{i, i2};
        this.holder = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values are paired with the evenly spaced positions 0, 0.5 and 1.
     */
    public MultiHolder(int i, int i2, int i3) {
        this.kind = 25;
        this.delegate = new int[]{i, i2, i3};
        this.holder = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Sets only kind; both slots stay null until some method assigns them.
     */
    public MultiHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Stores the first object in delegate and the second in holder.
     */
    public MultiHolder(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.delegate = obj;
        this.holder = obj2;
    }

    /**
     * Takes the objects in the opposite order from the four-argument constructor: the first goes
     * to holder and the second to delegate, so callers must pass the holder-side collaborator
     * first.
     */
    public MultiHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.delegate = obj2;
    }

    /**
     * Kind 1: the first executor goes to delegate and the second to holder.
     */
    public MultiHolder(ExecutorService executorService, ExecutorService executorService2, TaskHolder taskHolder) {
        this.kind = 1;
        this.delegate = executorService;
        this.holder = executorService2;
    }

    /**
     * Kind 5: the same text view is stored in both slots.
     */
    public MultiHolder(AppCompatTextView appCompatTextView) {
        this.kind = 5;
        this.holder = appCompatTextView;
        this.delegate = appCompatTextView;
    }

    /**
     * Sets up role state for kinds that need no outside collaborator; any kind without its own
     * case, including the listed ones, falls to default, which stores the class's simple name and
     * an empty ConcurrentHashMap, the map findUnit reads.
     */
    public MultiHolder(int i) {
        this.kind = i;
        int i2 = this.kind;
        switch (i2) {
            case 4:
                // Kind 4 captures the calling thread's Choreographer and Looper;
                // Choreographer.getInstance throws when the thread has no Looper, so this kind
                // must be built on a Looper thread.
                this.delegate = Choreographer.getInstance();
                this.holder = Looper.myLooper();
                return;
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            default:
                this.delegate = MultiHolder.class.getSimpleName();
                this.holder = new ConcurrentHashMap();
                return;
            case 8:
                // Kind 8: a direct buffer of 500 bytes; holder stays null.
                this.delegate = ByteBuffer.allocateDirect(500);
                return;
            case 16:
                // Kind 16: the pending set that failAll snapshots and clears.
                this.delegate = new HashSet();
                return;
            case 20:
                // Kind 20: delegate maps keys to KeyedLock entries, and holder is the object whose
                // value releaseLock uses as its deque of spare locks.
                this.delegate = new HashMap();
                this.holder = new ScrollVisibilityListener(10);
                return;
            case 21:
                // Kind 21: a DataOutputStream writing into a growable in-memory buffer with an
                // initial 512 bytes; delegate keeps the raw stream so the written bytes can be
                // read back from it.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.delegate = byteArrayOutputStream;
                this.holder = new DataOutputStream(byteArrayOutputStream);
                return;
            case 27:
                // Kind 27: an empty HashMap; holder stays null.
                this.delegate = new HashMap();
                return;
        }
    }

    /**
     * Kind 19: the work database is kept in delegate for getDependentWorkIds, and holder gets a
     * DependencyAdapter built on the same database with argument 0.
     */
    public MultiHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 19;
        this.delegate = workDatabase_Impl;
        this.holder = new DependencyAdapter(workDatabase_Impl, 0);
    }

    /**
     * Resolves the auto-init setting in priority order: a value stored under auto_init in the
     * shared preferences, then the manifest meta-data flag, then the in-memory AtomicBoolean in
     * holder. For example, with no stored preference and a manifest entry of false it returns
     * false; with neither, it returns the holder flag. ensureActive is called before each context
     * read, and delegate must be an object whose value is the AppHandle.
     */
    public boolean isAutoInitEnabled() {
        ScrollVisibilityListener settings = (ScrollVisibilityListener) this.delegate;
        AppHandle app = (AppHandle) settings.value;
        app.ensureActive();
        // This first read only tests whether the key exists; the value is read in the preference
        // branch at the end.
        boolean contains = ((Application) app.context).getSharedPreferences("com.google.firebase.inappmessaging", 0).contains("auto_init");
        AppHandle app1 = (AppHandle) settings.value;
        if (!contains) {
            app1.ensureActive();
            Context context = (Application) app1.context;
            // Only consult the manifest value when the manifest declares the flag.
            boolean hasManifestFlag = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        hasManifestFlag = metaData != null
                                && metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package counts as having no manifest flag, which hands the decision
                // to the in-memory flag.
                hasManifestFlag = false;
            }
            if (!hasManifestFlag) {
                // With neither a stored preference nor a manifest entry, the in-memory flag
                // decides.
                return ((AtomicBoolean) this.holder).get();
            }
            // The package info is fetched a second time to read the value; each path here that
            // cannot reach the entry returns true.
            app1.ensureActive();
            Context context2 = (Application) app1.context;
            try {
                PackageManager packageManager = context2.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context2.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null
                                && metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")) {
                            return applicationInfo.metaData.getBoolean("firebase_inapp_messaging_auto_data_collection_enabled");
                        }
                        return true;
                    }
                }
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            }
        }
        // Preference branch: the stored value wins, and the true default applies only if the key
        // is gone by the time of this second read.
        app1.ensureActive();
        SharedPreferences sharedPreferences = ((Application) app1.context).getSharedPreferences("com.google.firebase.inappmessaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", true);
        }
        return true;
    }

    private final void reportError(Call call, Throwable failureException) {
    }

    /**
     * Returns a message for interfaces and abstract classes and null for anything else;
     * createInstanceCreator treats null as possibly constructible. Interfaces are tested first
     * because their modifiers also include abstract, so this order is what gives them the
     * interface-specific message.
     */
    public static String describeUninstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        }
        if (!Modifier.isAbstract(modifiers)) {
            return null;
        }
        return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
    }

    /**
     * Parses each descriptor of type 1 in list order into holder, so after the loop holder keeps
     * only the last type-1 entry's result. A parse failure stores null for that entry and replaces
     * any earlier success, and a list with no type-1 entry leaves holder as it was.
     */
    public void processItems(ArrayList<ItemDescriptor> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).type == 1) {
                ParsedItem parsedItem = null;
                try {
                    parsedItem = new ParsedItem(arrayList.get(i));
                } catch (ItemParseException unused) {
                }
                this.holder = parsedItem;
            }
        }
    }

    /**
     * The failure is not handled on the calling thread: the exception and the dispatcher are
     * wrapped in a tag-5 task and posted to the Handler held by the queue's mainThread object.
     */
    @Override
    public void onFailure(HttpCall httpCall, IOException iOException) {
        NotificationBuilderParams oneTimeWorkBuilder = (NotificationBuilderParams) ((TaskQueue) this.delegate).mainThread;
        MultiDispatcher multiDispatcher = (MultiDispatcher) this.holder;
        ((Handler) oneTimeWorkBuilder.handler).post(new DeferredRunnable(5, multiDispatcher, iOException));
    }

    /** Hands a value the web view sent back on to the delegate. */
    @Override
    public void onReceiveValue(Object value) {
        ((android.webkit.ValueCallback) this.delegate).onReceiveValue(value);
    }

    /**
     * Forwards readiness unchanged to the listener in delegate; forwardEvent, onMessages and
     * startLoad forward to the same object.
     */
    @Override
    public void onReady() {
        ((Listener) this.delegate).onReady();
    }

    /**
     * Renderer order is video, audio, text, metadata, motion. Video and audio share the default codec selector.
     */
    public Renderer[] buildAudioRenderers(Handler handler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
        ArrayList arrayList = new ArrayList();
        Context context = (Context) this.delegate;
        MediaCodecSelector codecSelector = MediaCodecSelector.DEFAULT;
        // In this Media3 constructor, 5000 is the allowed joining time in milliseconds and 50 the
        // number of dropped frames after which the listener is notified.
        arrayList.add(new MediaCodecVideoRenderer(context, codecSelector, 5000, handler, videoListener, 50));
        // Registering a null receiver returns the last sticky HDMI audio-plug broadcast without
        // subscribing to later ones, or null if none was sent.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        int sdkInt = DeviceInfo.SDK_INT;
        AudioCapabilities capabilities;
        // Audio capabilities are chosen in priority order: a surround setting read only on devices
        // from two specific manufacturers, then TV or automotive devices on API 29 and later, then
        // the HDMI plug state, else the defaults.
        if (sdkInt >= 17 && ("Amazon".equals(DeviceInfo.MANUFACTURER) || "Xiaomi".equals(DeviceInfo.MANUFACTURER))
                && Settings.Global.getInt(context.getContentResolver(), "external_surround_sound_enabled", 0) == 1) {
            capabilities = AudioCapabilities.EXTERNAL_SURROUND;
        } else if (sdkInt >= 29 && (DeviceInfo.isTv(context)
                || sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive"))) {
            // TV and automotive devices are given every surround encoding with up to 8 channels.
            capabilities = new AudioCapabilities(AudioFormats.allSurroundEncodings(), 8);
        } else if (intent != null && intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) != 0) {
            // A non-zero plug state means HDMI is connected, so the encodings and channel count
            // come from the broadcast; the channel count falls back to 8 when the extra is absent.
            int[] encodings = intent.getIntArrayExtra("android.media.extra.ENCODINGS");
            int maxChannelCount = intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 8);
            capabilities = new AudioCapabilities(encodings, maxChannelCount);
        } else {
            capabilities = AudioCapabilities.DEFAULT;
        }
        // The computed capabilities are converted into the library's own AudioCapabilities type
        // before they reach the sink.
        AudioSink audioSink = new DefaultAudioSink.Builder().setAudioCapabilities(new androidx.media3.exoplayer.audio.AudioCapabilities(capabilities.supportedEncodings, capabilities.maxChannelCount))
                .setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain(new AudioProcessor[0])).build();
        arrayList.add(new MediaCodecAudioRenderer((Context) this.delegate, codecSelector, handler, audioListener, audioSink));
        // The text and metadata renderers deliver their output on the handler's looper.
        arrayList.add(new TextRenderer(textOutput, handler.getLooper()));
        arrayList.add(new MetadataRenderer(metadataOutput, handler.getLooper()));
        arrayList.add(new CameraMotionRenderer());
        return (Renderer[]) arrayList.toArray(new Renderer[0]);
    }

    /**
     * Logs the failure together with the identifier in delegate, then passes null to the consumer
     * in holder, the same signal requestAmazonPrice sends when data is incomplete.
     */
    public void onAdError(AdFailure adFailure) {
        AdsHelper.addAdInfo(new SimpleAdInfo("AmazonId: " + ((String) this.delegate) + " Error: " + adFailure.message));
        ((InfoConsumer) this.holder).accept(null);
    }

    /**
     * Pushes the event to the observer in delegate; the completion callbacks go to holder instead.
     */
    public void dispatchEvent(Object event) {
        ((ObserverWrapper) this.delegate).onNext(event);
    }

    /**
     * A successful response is parsed into a Map by the queue's parser and posted as a tag-17 task
     * with the map, or as a tag-4 task with the parse error; an unsuccessful one posts a tag-12
     * task with the raw response. Every branch posts to the same Handler, so the dispatcher is
     * reached only through it.
     */
    @Override
    public void onResponse(HttpCall httpCall, HttpResponse httpResponse) {
        MultiDispatcher multiDispatcher = (MultiDispatcher) this.holder;
        boolean successful = httpResponse.isSuccessful();
        TaskQueue taskQueue = (TaskQueue) this.delegate;
        NotificationBuilderParams oneTimeWorkBuilder = (NotificationBuilderParams) taskQueue.mainThread;
        if (successful) {
            Object result;
            try {
                Type type = new MapTypeToken().getType();
                JsonConverter converter = (JsonConverter) taskQueue.parser;
                ResponseBody body = httpResponse.body;
                // A missing body passes null text to the converter; whatever it throws is caught
                // below.
                result = (Map) converter.fromJson(body != null ? body.asString() : null, TypeToken.get(type));
            } catch (Throwable th) {
                // Wraps the throwable as a Kotlin Result failure, so the checks below can tell a
                // failure from a parsed map.
                result = kotlin.ResultKt.createFailure(th);
            }
            if (!(result instanceof kotlin.Result.Failure)) {
                Map map = (Map) result;
                ((Handler) oneTimeWorkBuilder.handler).post(new DeferredRunnable(17, multiDispatcher, map));
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                ((Handler) oneTimeWorkBuilder.handler).post(new DeferredRunnable(4, error, multiDispatcher));
            }
            // Returning here keeps a successful response from also posting the tag-12 task.
            return;
        }
        ((Handler) oneTimeWorkBuilder.handler).post(new DeferredRunnable(12, httpResponse, multiDispatcher));
    }

    /**
     * A non-null exception goes to the router's failure handler together with the writer. Null
     * means success: a new counters object, whose callback is bound to this instance, is sent, and
     * only afterwards is an end listener with tag 4 attached.
     */
    @Override
    public void onFailure2(Exception exc) {
        SinkWriter sinkWriter = (SinkWriter) this.delegate;
        if (exc != null) {
            ((FailureHandler) ((ErrorRouter) this.holder).failureHandler).handle(exc, sinkWriter);
            return;
        }
        Counters counters = new Counters(0);
        counters.callback = new SinkCountersCallback(this);
        sinkWriter.send(counters);
        sinkWriter.addListener(new SinkEndListener(this, 4));
    }

    /**
     * Returns the ids of work specs whose prerequisite is the given id, in cursor order; an id
     * with no dependents gives an empty list.
     */
    public ArrayList getDependentWorkIds(String str) {
        // The 1 reserves one bind slot, matching the single placeholder bound just below.
        SqlQuery query = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        query.bindString(1, str);
        ((WorkDatabase_Impl) this.delegate).assertNotSuspendingTransaction();
        Cursor cursorQuery = ((WorkDatabase_Impl) this.delegate).query(query, null);
        try {
            // The list is sized from the cursor's row count, so it does not need to grow while the
            // rows are read.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query run in finally, so both happen even if
            // reading a row throws.
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Gathers the bid id, slot id and price points; if any of them is null or empty, it logs a
     * not-enough-data entry and passes null to the consumer, and otherwise it builds the ad info,
     * logs it and passes it on. Each call ends in exactly one accept.
     */
    public void requestAmazonPrice(AdResponse adResponse) {
        String pricePoints;
        InfoConsumer infoConsumer = (InfoConsumer) this.holder;
        String str = (String) this.delegate;
        String bidId = adResponse.getBidId();
        String slotId = adResponse.slotId;
        try {
            // Calling getClass throws a NullPointerException before any price points are read if
            // getInstance returns null.
            AdRegistry.getInstance().getClass();
            pricePoints = AdRegistry.getPricePoints();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the registry is reported and handled like missing
            // price points, so the call ends in the not-enough-data branch.
            ErrorReporter.report(2, 1, "Fail to execute getPricePoints method", e);
            pricePoints = null;
        }
        if (TextUtils.isEmpty(bidId) || TextUtils.isEmpty(slotId) || TextUtils.isEmpty(pricePoints)) {
            AdsHelper.addAdInfo(new SimpleAdInfo(BooleanToStringHelper.concat("AmazonId: ", str, "\nNot enough data")));
            infoConsumer.accept(null);
        } else {
            AmazonAdsInfo amazonAdsInfo = new AmazonAdsInfo(bidId, slotId, pricePoints);
            AdsHelper.addAdInfo(new SimpleAdInfo("AmazonId: " + str + "\n" + amazonAdsInfo));
            infoConsumer.accept(amazonAdsInfo);
        }
    }

    /**
     * Loads through the delegate, then applies the list in holder through copy only when that list
     * is non-empty; a null or empty list returns the loaded content unchanged.
     */
    @Override
    public LoadedContent loadUri(Uri uri, SourceStream sourceStream) throws IOException {
        LoadedContent content = ((UriLoader) this.delegate).loadUri(uri, sourceStream);
        List list = (List) this.holder;
        return (list == null || list.isEmpty()) ? content : (LoadedContent) content.copy(list);
    }

    /**
     * Notifies only the listener stored under delegate's key, and only when that key is exactly
     * fiam, a non-null listener is registered and the set is non-empty; every other case returns
     * without a call.
     */
    @Override
    public void notifyFiamListener(Set set) {
        ConcurrentHashMap concurrentHashMap = ((ListenerHub) this.holder).listeners;
        String str = (String) this.delegate;
        if (str.isEmpty() || !concurrentHashMap.containsKey(str) || concurrentHashMap.get(str) == null || !str.equals("fiam") || set == null || set.isEmpty()) {
            return;
        }
        ((SetConsumer) concurrentHashMap.get(str)).accept(set);
    }

    /**
     * Kind 2 merges the extra data into the stored item and refreshes only that item's row; kind
     * 15 hands the response to its executor as a tag-9 task; any other kind adds a related-series
     * entry to the home list.
     */
    @Override
    public void onResponse(Call call, ApiResponse apiResponse) {
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 2: {
                AiSearchFragment aiSearchFragment = (AiSearchFragment) ((FragmentRef) this.holder).fragment;
                AIItem aIItem = (AIItem) this.delegate;
                Object body = apiResponse.body;
                if (body != null) {
                    ((AISearchGetAdditionalDataResponse) body).getAdditionalData(aIItem);
                    ArrayList arrayList = aiSearchFragment.items;
                    // Linear search by reference identity: i2 ends as the item's index, or -1 when
                    // the item is no longer in the list, in which case no row is refreshed.
                    while (true) {
                        if (i2 >= arrayList.size()) {
                            i2 = -1;
                            break;
                        }
                        if (((AISearchAdapterItem) arrayList.get(i2)).getItem() == aIItem) {
                            break;
                        }
                        i2++;
                    }
                    if (i2 >= 0) {
                        aiSearchFragment.adapter.notifyItemChanged(i2);
                    }
                }
                return;
            }
            case 15: {
                Executor executor = ((CallbackExecutor) this.holder).executor;
                ActionSource source = (ActionSource) this.delegate;
                executor.execute(new ForwardingTask(9, this, source, apiResponse));
                return;
            }
            default: {
                HomeSectionFragment fragment = (HomeSectionFragment) this.holder;
                ArrayList items = fragment.displayItems;
                // The loading flag is cleared before the body check, so an empty response also
                // ends the loading state.
                fragment.isAdLoading = false;
                Object body = apiResponse.body;
                if (body != null) {
                    List<TopicInnerInfo> topics = ((TopicsResponse) body).getTopics((String) this.delegate, 3);
                    // The related-series entry is appended at the end only when there are topics
                    // and the list already has items, and then the whole list is redrawn.
                    if (topics.size() > 0 && items.size() > 0) {
                        fragment.relatedSeries = topics;
                        items.add(new HPItem(HPItemType.SERIE_OTHER, null, null, null, null, null,
                                new OtherHpItemObject(null, null, Boolean.FALSE, Integer.valueOf(0), null,
                                        null, null, topics, null, Long.valueOf(0L), Boolean.FALSE)));
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    public void onProgress(int i, float f) {
    }

    /**
     * Creates an empty file named by delegate in the holder's directory. createNewFile returns
     * false when the file already exists, which is not treated as an error, and an IOException is
     * logged with the file name and not rethrown.
     */
    public void createMarkerFile() {
        try {
            new File((File) ((ScopeFactory) this.holder).directory, (String) this.delegate).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) this.delegate), e);
        }
    }

    /**
     * Mirrors onResponse by kind: kind 2 ignores failures, kind 15 forwards the throwable on its
     * executor as a tag-10 task, and any other kind only clears the fragment's loading flag.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 2:
                break;
            case 15: {
                Executor executor = ((CallbackExecutor) this.holder).executor;
                ActionSource source = (ActionSource) this.delegate;
                executor.execute(new ForwardingTask(10, this, source, th));
                break;
            }
            default:
                ((HomeSectionFragment) this.holder).isAdLoading = false;
                return;
        }
    }

    /**
     * Chooses the outcome from the request state, not from exc: when its result is non-null, obj
     * is wrapped with the state's logger and reported as a value even if exc is also set;
     * otherwise exc is reported alone.
     */
    @Override
    public void onResult(Exception exc, Object obj) {
        RequestState requestState = (RequestState) this.holder;
        LoadErrorListener callback = (LoadErrorListener) this.delegate;
        if (requestState.result != null) {
            AppLogger appLogger = requestState.logger;
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.adapter = appLogger;
            valueHolder.value = (LinkedValue) obj;
            callback.onLoadError(null, valueHolder, null);
            return;
        }
        callback.onLoadError(exc, null, null);
    }

    /**
     * Counts the event as a success or a failure on the tracer's counters before forwarding it, so
     * every event that reaches the delegate has been counted.
     */
    @Override
    public void startLoad(RequestEvent requestEvent, CallProgress callProgress, Callback callback) {
        NotificationBuilderParams notificationBuilderParams = ((Tracer) ((LoadTracerHolder) this.holder).tracer).params;
        if (requestEvent.isOk()) {
            ((Counter) notificationBuilderParams.successCounter).increment();
        } else {
            ((Counter) notificationBuilderParams.failureCounter).increment();
        }
        ((Listener) this.delegate).startLoad(requestEvent, callProgress, callback);
    }

    /**
     * onError, onSubscribe and onComplete forward unchanged to the observer in holder.
     */
    @Override
    public void onError(Throwable th) {
        ((CompletionObserver) this.holder).onError(th);
    }

    /**
     * Builds the read-only copy of the map in delegate once and caches it in holder; the method is
     * synchronized, so two callers cannot build separate copies. Because the copy is cached, later
     * changes to the source map do not appear in it.
     */
    public synchronized Map<String, String> getUnmodifiableMap() {
        Map<String, String> unmodifiableMap;
        unmodifiableMap = (Map) this.holder;
        if (unmodifiableMap == null) {
            unmodifiableMap = Collections.unmodifiableMap(new HashMap((HashMap) this.delegate));
            this.holder = unmodifiableMap;
        }
        return unmodifiableMap;
    }

    @Override
    public void onSubscribe(DisposableHandle handle) {
        ((CompletionObserver) this.holder).onSubscribe(handle);
    }

    @Override
    public void onComplete() {
        ((CompletionObserver) this.holder).onComplete();
    }

    /**
     * Looks the unit up in the default-kind ConcurrentHashMap, returning null when it is absent; a
     * null key throws, since that map rejects null keys.
     */
    public UnitEntry findUnit(TBLNativeUnit tBLNativeUnit) {
        return (UnitEntry) ((ConcurrentHashMap) this.holder).get(tBLNativeUnit);
    }

    /**
     * Clears holder, then copies and empties the pending set before failing each request, so the
     * set is not changed while it is iterated and requests added during the callbacks are not
     * failed in this pass. The code passed to fail is 1 when z is true and 3 otherwise.
     */
    public void failAll(Exception exc, boolean z) {
        this.holder = null;
        HashSet pending = (HashSet) this.delegate;
        ImmutableList2 snapshot = ImmutableList2.copyOf(pending);
        pending.clear();
        java.util.ListIterator<Object> iterator = snapshot.listIterator(0);
        while (iterator.hasNext()) {
            PendingRequest request = (PendingRequest) iterator.next();
            int i = 3;
            if (z) {
                i = 1;
            }
            request.fail(i, exc);
        }
    }

    /**
     * Chooses how to create instances of the token's type. The order is: creators registered in
     * delegate, checked first by full type and then by raw type; EnumSet and EnumMap; the no-args
     * constructor, subject to the access filters in holder; standard collection and map types; and
     * a factory built from the raw class when z is true. A registered hit only records a tracking
     * event and returns null. For example, List of String reaches the collection branch and gets
     * ArrayList, tag 0.
     */
    public ObjectFactory createInstanceCreator(TypeToken typeToken, boolean z) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        Map map = (Map) this.delegate;
        Object registered = map.get(type);
        ObjectFactory instanceCreator = null;
        if (registered != null) {
            AnalyticsTracker.track();
            return null;
        }
        if (map.get(rawType) != null) {
            AnalyticsTracker.track();
            return null;
        }
        if (EnumSet.class.isAssignableFrom(rawType)) {
            instanceCreator = new EnumFactory(0, type);
        } else if (rawType == EnumMap.class) {
            instanceCreator = new EnumFactory(1, type);
        }
        if (instanceCreator != null) {
            return instanceCreator;
        }
        com.google.gson.ReflectionAccessFilter.FilterResult filterResult = com.google.gson.internal.ReflectionAccessFilterHelper.getFilterResult((List) this.holder, rawType);
        ObjectFactory constructorFactory = null;
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                // The null argument asks for the constructor with no parameters; when none exists,
                // NoSuchMethodException skips to the collection checks.
                Constructor<?> declaredConstructor = rawType.getDeclaredConstructor(null);
                // The constructor counts as usable when the filter allows all, or when it is
                // already accessible and, under BLOCK_ALL, also public.
                boolean canAccess = filterResult == com.google.gson.ReflectionAccessFilter.FilterResult.ALLOW
                        || (com.google.gson.internal.ReflectionAccessFilterHelper.canAccess(declaredConstructor, null)
                        && (filterResult != com.google.gson.ReflectionAccessFilter.FilterResult.BLOCK_ALL || Modifier.isPublic(declaredConstructor.getModifiers())));
                String failure = null;
                if (!canAccess) {
                    failure = "Unable to invoke no-args constructor of " + rawType + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.";
                } else if (filterResult == com.google.gson.ReflectionAccessFilter.FilterResult.ALLOW) {
                    try {
                        declaredConstructor.setAccessible(true);
                    } catch (Exception e) {
                        failure = "Failed making constructor '" + ReflectionHelper.describeConstructor(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + ReflectionHelper.troubleshootingSuffix(e);
                    }
                }
                // A failure is packaged into a factory here instead of being thrown, so the method
                // still returns a creator.
                if (failure != null) {
                    constructorFactory = new FailingFactory(failure, 0);
                } else {
                    constructorFactory = new TaggedFactory(declaredConstructor, 16);
                }
            } catch (NoSuchMethodException unused) {
            }
        }
        if (constructorFactory != null) {
            return constructorFactory;
        }
        // The order of the checks matters: the first implementation the raw type accepts wins, so
        // List or Collection get ArrayList, Set gets LinkedHashSet, SortedSet gets TreeSet and
        // Queue gets ArrayDeque.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList.class)) {
                instanceCreator = new TaggedFactory(null, 0);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                instanceCreator = new TaggedFactory(null, 1);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                instanceCreator = new TaggedFactory(null, 2);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                instanceCreator = new TaggedFactory(null, 3);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // The string-keyed map is only chosen when its key type is String or not given.
            boolean useStringKeyMap = false;
            if (rawType.isAssignableFrom(StringKeyMap.class)) {
                useStringKeyMap = true;
                // A raw, unparameterized Map keeps the string-keyed choice; a parameterized one
                // keeps it only with a String key, so Map of Integer to String falls through to
                // LinkedHashMap, tag 26.
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    if (actualTypeArguments.length == 0 || TypeToken.get(actualTypeArguments[0]).getRawType() != String.class) {
                        useStringKeyMap = false;
                    }
                }
            }
            if (useStringKeyMap) {
                instanceCreator = new TaggedFactory(null, 25);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                instanceCreator = new TaggedFactory(null, 26);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                instanceCreator = new TaggedFactory(null, 27);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                instanceCreator = new TaggedFactory(null, 28);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                instanceCreator = new TaggedFactory(null, 29);
            }
        }
        if (instanceCreator != null) {
            return instanceCreator;
        }
        // Reached only when nothing above applied; interfaces and abstract classes get a failing
        // factory with a specific message.
        final String strDescribeUninstantiable = describeUninstantiable(rawType);
        if (strDescribeUninstantiable != null) {
            return new FailingFactory(strDescribeUninstantiable, 1);
        }
        // Without z there is no last fallback, so the result is a failing factory with a generic
        // message.
        if (!z) {
            return new FailingFactory("Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.", 2);
        }
        return new TaggedFactory(rawType, 17);
    }

    public void setPaddingRect(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) this.holder;
        // Stood for CardView's delegate storing mShadowBounds and calling super.setPadding (internal): setContentPadding
        // re-applies the content padding, and the card's own delegate sets its shadow padding.
        cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }

    /**
     * Under this instance's monitor, lowers the count of threads interested in the key. The
     * release that brings the count to zero removes the entry and returns its lock to the pool if
     * fewer than 10 spares are held. For example, a count of 2 drops to 1 and the entry stays,
     * while a count of 1 drops to 0 and the entry is removed and pooled. A key with no entry fails
     * the null check, and a count below 1 throws.
     */
    public void releaseLock(String str) {
        KeyedLock keyedLock;
        synchronized (this) {
            Object obj2 = ((HashMap) this.delegate).get(str);
            Checks.checkNotNull(obj2, "Argument must not be null");
            keyedLock = (KeyedLock) obj2;
            int i = keyedLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + keyedLock.interestedThreads);
            }
            int i2 = i - 1;
            keyedLock.interestedThreads = i2;
            if (i2 == 0) {
                KeyedLock removedLock = (KeyedLock) ((HashMap) this.delegate).remove(str);
                // The removed entry must be the same lock that was just decremented; anything else
                // throws.
                if (removedLock.equals(keyedLock)) {
                    ScrollVisibilityListener scrollVisibilityListener = (ScrollVisibilityListener) this.holder;
                    // The spare-lock deque is guarded by its own monitor, inside this instance's
                    // monitor.
                    synchronized (((ArrayDeque) scrollVisibilityListener.value)) {
                        if (((ArrayDeque) scrollVisibilityListener.value).size() < 10) {
                            ((ArrayDeque) scrollVisibilityListener.value).offer(removedLock);
                        }
                    }
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyedLock + ", but actually removed: " + removedLock + ", safeKey: " + str);
                }
            }
        }
        // The lock is released only after the monitor is left, so this instance's monitor is not
        // held while unlocking.
        keyedLock.lock.unlock();
    }

    @Override
    public void forwardEvent(Callback callback) {
        ((Listener) this.delegate).forwardEvent(callback);
    }

    @Override
    public void onMessages(MessageSource messageSource) {
        ((Listener) this.delegate).onMessages(messageSource);
    }

    /**
     * Kind 12 prints the map in delegate, kind 28 prints the class name with the delegate
     * labelled, and every other kind uses Object's default form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                return ((Map) this.delegate).toString();
            case 28: {
                ToStringBuilder builder = new ToStringBuilder(getClass().getSimpleName());
                builder.add((Listener) this.delegate, "delegate");
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }
}
