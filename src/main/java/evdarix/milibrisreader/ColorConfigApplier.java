/*
 * One class implements many small strategy interfaces, and a kind code set at construction picks
 * the behaviour of toString and get; the static constants are shared instances for fixed kinds. It
 * gathers lowercase keywords from Android views (hint, tag, content description, resource entry
 * name, visible text) and matches keyword lists against each other. It also parses a color map and
 * crash-reporting settings from JSON, trims repeated blocks from stack traces and keeps the
 * billing-connected flag in LeFenbelixApplication. The three keyword helpers return early once
 * CrashShield has flagged the class or instance, and they report any Throwable to CrashShield
 * instead of letting it escape.
 */
package evdarix.milibrisreader;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.BackgroundUpdateReceiver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorConfigApplier implements ByteArrayConverter, SharedResource, StackTraceTrimmer, CandidatePolicy, BillingSetupListener, SettingsTransform, ResourceReleaser, ComponentCreator, ScaledValueParser, JsonSerializer, ValueSupplier, ValueConsumer {
    public static final ColorConfigApplier ZERO = new ColorConfigApplier(0);
    public static final ColorConfigApplier ONE = new ColorConfigApplier(1);
    public static final ColorConfigApplier TWO = new ColorConfigApplier(2);
    public static final ColorConfigApplier THREE = new ColorConfigApplier(3);
    public static final ColorConfigApplier FOUR = new ColorConfigApplier(4);
    public static final ColorConfigApplier TWENTY_TWO = new ColorConfigApplier(22);
    public static final ColorConfigApplier TWENTY_FOUR = new ColorConfigApplier(24);
    public static final ColorConfigApplier TWENTY_FIVE = new ColorConfigApplier(25);
    public static final ColorConfigApplier TWENTY_SIX = new ColorConfigApplier(26);
    public static final ColorConfigApplier TWENTY_SEVEN = new ColorConfigApplier(27);
    public static final ColorConfigApplier TWENTY_EIGHT = new ColorConfigApplier(28);
    public static final ColorConfigApplier TWENTY_NINE = new ColorConfigApplier(29);
    /**
     * Kind code: the constants use 0–4 and 22–29, and the two-argument constructor uses 20;
     * toString reacts only to 11, get has branches for 22, 24, 26, 27 and 28, and every other kind
     * takes get's Boolean default.
     */
    public final int kind;

    public ColorConfigApplier(int i) {
        this.kind = i;
    }

    /**
     * Always sets kind to 20, which get serves through its default Boolean branch.
     */
    public ColorConfigApplier(ClientContext clientContext, ClientOptions clientOptions) {
        this.kind = 20;
    }

    /**
     * Gathers the hint, the tag and content description when present, and the entry part of the
     * resource name, then keeps each lowercased only if its length is 1 to 100.
     */
    public static final ArrayList collectViewKeywords(View view) {
        List arrayList;
        if (CrashShield.crashingObjects.contains(ColorConfigApplier.class)) {
            return null;
        }
        try {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(ViewHierarchyUtils.getHint(view));
            Object tag = view.getTag();
            if (tag != null) {
                arrayList2.add(tag.toString());
            }
            CharSequence contentDescription = view.getContentDescription();
            if (contentDescription != null) {
                arrayList2.add(contentDescription.toString());
            }
            try {
                // Views without an id (-1) skip the lookup; an id with no resource raises
                // NotFoundException, which is swallowed so the other keywords are still returned.
                if (view.getId() != -1) {
                    // Android resource names have the form package:type/entry, so splitting on "/"
                    // gives two parts and the second is the entry; for example "app:id/search_box"
                    // adds "search_box".
                    CharSequence resourceName = view.getResources().getResourceName(view.getId());
                    resourceName.getClass();
                    Pattern compile = Pattern.compile("/");
                    compile.getClass();
                    BlankCheckUtils.requireNonNegativeLimit(0);
                    Matcher matcher = compile.matcher(resourceName);
                    // With no slash the list has one element and fails the length-2 check below.
                    if (!matcher.find()) {
                        arrayList = ImmutableLists.listOf(resourceName.toString());
                    } else {
                        ArrayList arrayList3 = new ArrayList(10);
                        int i = 0;
                        // Hand-rolled split: each match cuts off the text before it, and the
                        // remainder after the last match is appended, so n slashes give n+1 parts,
                        // empty ones included.
                        do {
                            arrayList3.add(resourceName.subSequence(i, matcher.start()).toString());
                            i = matcher.end();
                        } while (matcher.find());
                        arrayList3.add(resourceName.subSequence(i, resourceName.length()).toString());
                        arrayList = arrayList3;
                    }
                    String[] strArr = (String[]) ((Collection) arrayList).toArray(new String[0]);
                    if (strArr.length == 2) {
                        arrayList2.add(strArr[1]);
                    }
                }
            } catch (Resources.NotFoundException unused) {
            }
            ArrayList arrayList4 = new ArrayList();
            for (Object obj : arrayList2) {
                String str = (String) obj;
                // The upper bound is inclusive here, whereas collectTextKeywords drops text of
                // exactly 100 characters.
                if (str.length() > 0 && str.length() <= 100) {
                    String lowerCase = str.toLowerCase();
                    lowerCase.getClass();
                    arrayList4.add(lowerCase);
                }
            }
            return arrayList4;
        } catch (Throwable th) {
            CrashShield.handleThrowable(ColorConfigApplier.class, th);
            return null;
        }
    }

    /**
     * True as soon as BlankCheckUtils.contains holds, with its flag false, for any item of the
     * first list paired with any item of the second; false otherwise or on any error.
     */
    public static final boolean anyMatches(ArrayList arrayList, ArrayList arrayList2) {
        if (CrashShield.crashingObjects.contains(ColorConfigApplier.class)) {
            return false;
        }
        try {
            // A null list throws NullPointerException here, and the outer catch turns that into
            // false.
            arrayList.getClass();
            arrayList2.getClass();
            for (Object obj : arrayList) {
                String str = (String) obj;
                // The inner loop runs under the ZERO instance's guard: when ZERO is flagged, the
                // current item is skipped, and a Throwable inside is reported against ZERO before
                // the scan goes on with the next item of the first list.
                ColorConfigApplier colorConfigApplier = ZERO;
                if (!CrashShield.crashingObjects.contains(colorConfigApplier)) {
                    try {
                        for (Object obj2 : arrayList2) {
                            if (BlankCheckUtils.contains(str, (String) obj2, false)) {
                                return true;
                            }
                        }
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(colorConfigApplier, th);
                    }
                }
            }
            return false;
        } catch (Throwable th2) {
            CrashShield.handleThrowable(ColorConfigApplier.class, th2);
            return false;
        }
    }

    /**
     * Maps each key to the int color that Color.parseColor gives for its string value. Null input
     * yields an empty map, and a value that fails to parse is logged and left out, so the map can
     * hold fewer keys than the object.
     */
    public static HashMap parseColorMap(JSONObject jSONObject) {
        HashMap hashMap = new HashMap();
        if (jSONObject == null) {
            AppLog.warn("", "color JSONObject is null returning empty map");
            return hashMap;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            try {
                hashMap.put(next, android.graphics.Color.parseColor(jSONObject.optString(next)));
            } catch (Exception e) {
                AppLog.error("", e.getLocalizedMessage());
            }
        }
        return hashMap;
    }

    @Override
    public void onSetupFinished(BillingOutcome billingOutcome) {
        if (billingOutcome.responseCode == 0) {
            LeFenbelixApplication.billingConnected = true;
            BackgroundUpdateReceiver.enqueueCheckSubscriptionWork();
        }
    }

    /**
     * The data type that convert produces.
     */
    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    /**
     * The argument must be an ExecutorService; shutdown lets queued tasks finish but accepts no
     * new ones.
     */
    @Override
    public void close(Object obj) {
        ((ExecutorService) ((Executor) obj)).shutdown();
    }

    /**
     * Walks the view tree depth first. TextView text of 1 to 99 characters is collected
     * lowercased, EditText views contribute nothing, and any other view recurses into its
     * children.
     */
    public ArrayList collectTextKeywords(View view) {
        if (CrashShield.crashingObjects.contains(this)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            if (view instanceof EditText) {
                return arrayList;
            }
            if (view instanceof TextView) {
                String obj = ((TextView) view).getText().toString();
                // 100 is excluded here, so text of exactly 100 characters is dropped.
                if (obj.length() <= 0 || obj.length() >= 100) {
                    return arrayList;
                }
                String lowerCase = obj.toLowerCase();
                lowerCase.getClass();
                arrayList.add(lowerCase);
                return arrayList;
            }
            Iterator it = ViewHierarchyUtils.getChildren(view).iterator();
            while (it.hasNext()) {
                // If a child call returns null, addAll throws, and this level returns null as
                // well.
                arrayList.addAll(collectTextKeywords((View) it.next()));
            }
            return arrayList;
        } catch (Throwable th) {
            CrashShield.handleThrowable(this, th);
            return null;
        }
    }

    /**
     * Every Candidate is eligible; only a null or a non-Candidate argument throws.
     */
    @Override
    public boolean isEligible(Object obj) {
        ((Candidate) obj).getClass();
        return true;
    }

    /**
     * Identity conversion, the counterpart of toJson below.
     */
    @Override
    public Object fromJson(JSONObject jSONObject) {
        return jSONObject;
    }

    /**
     * Closes the handle and always returns null.
     */
    @Override
    public Object release(Object obj) {
        ((ClosableHandle) obj).close();
        return null;
    }

    /**
     * Builds crash-reporting settings with defaults of a 3600-second cache, 10 on-demand uploads
     * per minute, backoff base 1.2 with 60-second steps and 8 custom exception events.
     */
    @Override
    public SettingsData parseSettings(TimeProvider timeProvider, JSONObject jSONObject) throws JSONException {
        CrashSessionSettings appLogger;
        jSONObject.optInt("settings_version", 0);
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        // "session" is optional; without it an empty JSONObject supplies the default of 8.
        if (jSONObject.has("session")) {
            appLogger = new CrashSessionSettings(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 9, false);
        } else {
            appLogger = new CrashSessionSettings(new JSONObject().optInt("max_custom_exception_events", 8), 9, false);
        }
        // "features" is required: getJSONObject throws JSONException when it is missing.
        JSONObject jSONObject4 = jSONObject.getJSONObject("features");
        OffloadAttributes offloadAttributes = new OffloadAttributes(jSONObject4.optBoolean("collect_reports", true), jSONObject4.optBoolean("collect_anrs", false), jSONObject4.optBoolean("collect_build_ids", false));
        // An explicit expires_at wins; otherwise expiry is now plus cache_duration in
        // milliseconds, so the default 3600 gives now + 3,600,000. The 1000L keeps the product in
        // long arithmetic.
        long optLong = jSONObject.has("expires_at") ? jSONObject.optLong("expires_at") : (optInt2 * 1000L) + System.currentTimeMillis();
        return new SettingsData(optLong, appLogger, offloadAttributes, optDouble, optDouble2, optInt3);
    }

    /**
     * Every Candidate gets the same fixed priority of 5.
     */
    @Override
    public int getPriority(Object obj) {
        ((Candidate) obj).getClass();
        return 5;
    }

    @Override
    public Object convert(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public Object createComponent(RepositoryAdapter componentRegistry4) {
        RequiredComponent requiredComponent = (RequiredComponent) componentRegistry4.getInstance(RequiredComponent.class);
        return new TransitionFactory(0);
    }

    /**
     * Collapses runs of a repeated block of frames. A frame seen earlier at index j suggests a
     * period of i3 − j, which is confirmed by comparing the two blocks element by element. For
     * example, twelve back-to-back copies of A,B (24 frames) keep ten copies: the first is stored
     * as ordinary frames, nine matches are copied while the counter goes from 1 to 9, and the last
     * two are dropped, leaving 20 frames.
     */
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr) {
        HashMap hashMap = new HashMap();
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[stackTraceElementArr.length];
        // i counts copies of the current repeated block and is reset by any ordinary frame; i2 is
        // the output length; the map holds each frame's most recent index.
        int i = 1;
        int i2 = 0;
        for (int i3 = 0; i3 < stackTraceElementArr.length; i3++) {
            StackTraceElement stackTraceElement = stackTraceElementArr[i3];
            Integer num = (Integer) hashMap.get(stackTraceElement);
            if (num != null) {
                int intValue = num.intValue();
                int i4 = i3 - intValue;
                // A candidate repeat must fit inside the array; one that would run past the end is
                // output as an ordinary frame.
                if (i3 + i4 <= stackTraceElementArr.length) {
                    boolean z = true;
                    for (int i5 = 0; i5 < i4; i5++) {
                        if (!stackTraceElementArr[intValue + i5].equals(stackTraceElementArr[i3 + i5])) {
                            z = false;
                            break;
                        }
                    }
                    if (z) {
                        // Repeated block: copy it (at most 10 times in a row) and skip past it
                        int intValue2 = i3 - num.intValue();
                        if (i < 10) {
                            System.arraycopy(stackTraceElementArr, i3, stackTraceElementArr2, i2, intValue2);
                            i2 += intValue2;
                            i++;
                        }
                        hashMap.put(stackTraceElement, Integer.valueOf(i3));
                        // Jumps to the last frame of the matched block so that the loop increment
                        // lands just after it, whether or not the block was copied.
                        i3 += intValue2 - 1;
                        continue;
                    }
                }
            }
            stackTraceElementArr2[i2] = stackTraceElementArr[i3];
            i2++;
            i = 1;
            hashMap.put(stackTraceElement, Integer.valueOf(i3));
        }
        StackTraceElement[] stackTraceElementArr3 = new StackTraceElement[i2];
        System.arraycopy(stackTraceElementArr2, 0, stackTraceElementArr3, 0, i2);
        // The input array itself comes back when nothing was dropped.
        return i2 < stackTraceElementArr.length ? stackTraceElementArr3 : stackTraceElementArr;
    }

    /**
     * Milliseconds since boot, counting time spent in deep sleep.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public WrappedHandler createHandler(Looper looper, Handler.Callback callback) {
        return new WrappedHandler(new Handler(looper, callback));
    }

    /**
     * Each call builds a new cached thread pool whose threads take numbered names from the
     * pattern; close shuts such a pool down.
     */
    @Override
    public Object create() {
        return Executors.newCachedThreadPool(ThreadFactories.named("grpc-default-executor-%d"));
    }

    /**
     * Multiplies the number read by the scale and rounds with Math.round; for example, 1.3 at
     * scale 2 gives 3.
     */
    @Override
    public Object parse(JsonTokenReader jsonTokenReader, float f) {
        return Math.round(JsonReaderUtils.readNumber(jsonTokenReader) * f);
    }

    /**
     * Only kind 11 reports the executor pool name; every other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return "grpc-default-executor";
            default:
                return super.toString();
        }
    }

    /**
     * Clears the flag that onSetupFinished sets, so only a later successful setup sets it again.
     */
    @Override
    public void onServiceDisconnected() {
        LeFenbelixApplication.billingConnected = false;
    }

    /**
     * Reads the flag chosen by kind: 22 and 24 are Long config flags, 26 is a Long from
     * ExtraFlags, 27 a String, 28 a Long narrowed to Integer, and any other kind a Boolean. Each
     * branch touches its supplier before reading the static flag.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 22:
                List list = FlagRegistry.ALL;
                ConfigFlagsSupplier.INSTANCE.get();
                Long l = (Long) ConfigFlags.primaryLongFlag.read();
                // getClass throws NullPointerException if the flag yields null.
                l.getClass();
                return l;
            case 24:
                List list2 = FlagRegistry.ALL;
                ConfigFlagsSupplier.INSTANCE.get();
                Long l2 = (Long) ConfigFlags.secondaryLongFlag.read();
                l2.getClass();
                return l2;
            case 26:
                List list3 = FlagRegistry.ALL;
                ExtraFlagsSupplier.INSTANCE.get();
                Long l3 = (Long) ExtraFlags.longFlag.read();
                l3.getClass();
                return l3;
            case 27:
                List list4 = FlagRegistry.ALL;
                ConfigFlagsSupplier.INSTANCE.get();
                return (String) ConfigFlags.stringFlag.read();
            case 28:
                List list5 = FlagRegistry.ALL;
                LongFlags longFlags = (LongFlags) LongFlagsSupplier.INSTANCE.supplier.value;
                // The int cast keeps only the low 32 bits, so a value beyond the int range wraps.
                return Integer.valueOf((int) ((Long) LongFlags.longFlag.read()).longValue());
            default:
                BooleanFlags booleanFlags = (BooleanFlags) SingletonSupplier.INSTANCE.supplier.value;
                return new Boolean(((Boolean) BooleanFlags.booleanFlag.read()).booleanValue());
        }
    }

    @Override
    public void accept(Object obj) {
        ((PendingAction) obj).execute();
    }

    /**
     * Identity conversion, the counterpart of fromJson above.
     */
    @Override
    public JSONObject toJson(Object obj) {
        return (JSONObject) obj;
    }
}
