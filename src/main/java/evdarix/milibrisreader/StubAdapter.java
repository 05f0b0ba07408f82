/*
 * Bundles many small framework callbacks into one class. Most methods return a fixed value, do
 * nothing or throw, while dispatchResult and get branch on the kind chosen at construction. Shared
 * instances carry kinds -1, 1 to 4, 19, 20 and 22 to 27; the SourceConfig constructor fixes kind 6
 * and the single-int constructor fixes kind 29, both ignoring their argument. Several groups
 * describe an empty source: the chunk iterator has no next element, the keyframes span progress 0
 * to 1, and the parser factory accepts no format.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.security.Provider;
import java.security.Signature;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public class StubAdapter implements EventCallback, ByteArrayFunction, ChunkIterator, PointParser, Keyframes, ActivityListener, FormatParserFactory, EngineFactory, PageTransformation, ComponentCreator, ItemListener, CrashlyticsEventLogger, CompletionHandler, StringPairResolver, ValueSupplier, ResultConsumer, FutureCallback, InitState, ExecutorEventListener {
    /** The consent SDK's start-up state while it initialises; it plays no callback role. */
    public static final StubAdapter INSTANCE = new StubAdapter(-1, (byte) 0);
    public static final StubAdapter typeOne = new StubAdapter(1, (byte) 0);
    public static final StubAdapter typeTwo = new StubAdapter(2, (byte) 0);
    public static final StubAdapter typeThree = new StubAdapter(3, (byte) 0);
    public static final StubAdapter typeFour = new StubAdapter(4, (byte) 0);
    public static final StubAdapter typeNineteen = new StubAdapter(19, (byte) 0);
    public static final StubAdapter typeTwenty = new StubAdapter(20, (byte) 0);
    public static final StubAdapter typeTwentyTwo = new StubAdapter(22, (byte) 0);
    public static final StubAdapter typeTwentyThree = new StubAdapter(23, (byte) 0);
    public static final StubAdapter typeTwentyFour = new StubAdapter(24, (byte) 0);
    public static final StubAdapter typeTwentyFive = new StubAdapter(25, (byte) 0);
    public static final StubAdapter typeTwentySix = new StubAdapter(26, (byte) 0);
    public static final StubAdapter typeTwentySeven = new StubAdapter(27, (byte) 0);

    /**
     * Read only by dispatchResult (24 or any other) and get (20, 22, 23, 26 or any other); every
     * other method ignores it.
     */
    public final int kind;

    public StubAdapter(int i, byte b) {
        this.kind = i;
    }

    public StubAdapter(SourceConfig config) {
        this.kind = 6;
    }

    public StubAdapter(int i) {
        this.kind = 29;
    }

    /**
     * Maps response codes 0 to 5 to ad source types; any other code, such as 7 or -1, gives
     * UNKNOWN.
     */
    public static AdSourceType responseTypeFromCode(int code) {
        switch (code) {
            case 0:
                return AdSourceType.NOAD;
            case 1:
                return AdSourceType.DIRECT;
            case 2:
                return AdSourceType.RTB;
            case 3:
                return AdSourceType.MEDIATION;
            case 4:
                return AdSourceType.BIDDING_WIN;
            case 5:
                return AdSourceType.AD_RESPONSE;
            default:
                return AdSourceType.UNKNOWN;
        }
    }

    /**
     * next always returns false, so there is never a current chunk, and asking for its times
     * throws.
     */
    @Override
    public long getStartTimeUs() {
        throw new NoSuchElementException();
    }
    /**
     * Returns the same object cast to byte[]; an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return (byte[]) obj;
    }
    @Override
    public long getEndTimeUs() {
        throw new NoSuchElementException();
    }
    @Override
    public boolean isCachedValueEnabled(float f) {
        throw new IllegalStateException("not implemented");
    }
    @Override
    public int getCueReplacementBehavior(TrackFormat format) {
        return 1;
    }
    /**
     * Forwards to dispatchResult, so the kind decides how the event is handled.
     */
    @Override
    public void onEvent(Object key) {
        dispatchResult(key);
    }
    /**
     * Kind 24 treats the result as a ResultHandler, and every other kind treats it as a
     * CacheTarget. A result of the wrong type throws ClassCastException.
     */
    @Override
    public void dispatchResult(Object result) {
        switch (this.kind) {
            case 24:
                ((ResultHandler) result).handle();
                return;
            default:
                ((CacheTarget) result).onSoftLimit();
                return;
        }
    }
    @Override
    public void handleActivity(Activity activity) {
    }
    @Override
    public Keyframe getCurrentKeyframe() {
        throw new IllegalStateException("not implemented");
    }
    /**
     * A null provider means the default provider lookup. Any failure, such as
     * NoSuchAlgorithmException, leaves unwrapped through rethrowUnchecked.
     */
    @Override
    public Object getInstance(String str, Provider provider) {
        try {
            if (provider == null) {
                return Signature.getInstance(str);
            }
            return Signature.getInstance(str, provider);
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }
    /**
     * Completes at once without looking at the trigger.
     */
    @Override
    public void onTrigger(Trigger trigger, Completion completion) {
        completion.complete();
    }
    /**
     * Scales each page between 0.82 and 1, peaking where position equals (screenWidth / width - 1)
     * / 2. With a 1080 px screen and a 900 px page the peak is at 0.1, position 1.1 clamps to
     * 0.82, and a width of 0 keeps 0.82.
     */
    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int screenWidth = AppUtils.getScreenWidth(view.getContext());
        int height = view.getHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float scale = 0.82F;
        if (width > 0) {
            scale = Math.max(0.82F, 1.0F - Math.abs(position - ((((float) screenWidth) / width) - 1.0F) / 2.0F));
        }
        float shrink = 1.0F - scale;
        float verticalShift = (height * shrink) / 2.0F;
        float horizontalShift = (width * shrink) / 2.0F;
        // Negative positions shift by horizontalShift - verticalShift / 2 and the rest by its
        // negation. At scale 0.82, a 900 by 1200 page gives shifts of 81 and 108, so it moves 27
        // px or -27 px.
        if (position < 0.0F) {
            view.setTranslationX(horizontalShift - (verticalShift / 2.0F));
        } else {
            view.setTranslationX((verticalShift / 2.0F) + (-horizontalShift));
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
    @Override
    public boolean isEmpty() {
        return true;
    }
    @Override
    public boolean isValueChanged(float f) {
        return false;
    }
    /**
     * executor.getClass() throws NullPointerException when nothing is registered for the
     * ExecutorQualifier key, before any wrapping happens.
     */
    @Override
    public Object createComponent(RepositoryAdapter container) {
        Object executor = container.getObject(new TypeKey(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return ExecutorWrappers.wrap((Executor) executor);
    }
    @Override
    public void release() {
    }
    @Override
    public void update(int ix, Object item) {
    }
    @Override
    public float getEndProgress() {
        return 1.0F;
    }
    @Override
    public boolean next() {
        return false;
    }
    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }
    @Override
    public float getStartDelayProgress() {
        return 0.0F;
    }
    /**
     * Failure and success of the cache-hit notification are only logged, and nothing is retried.
     */
    @Override
    public void onFailure(Throwable error) {
        r7bLogger();
    }
    @Override
    public void onSuccess(Object obj) {
        Void ignored = (Void) obj;
        AdsLog.info("Notification of cache hit successful.");
    }
    @Override
    public CueParser createParser(TrackFormat format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }
    /**
     * Resolves no pair: every call returns null.
     */
    @Override
    public String resolve(String first, String second) {
        return null;
    }
    /**
     * 3 is Log.DEBUG. The event is dropped, and at most a debug note is written.
     */
    @Override
    public void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }
    /**
     * Tokens 1 and 3 go to JsonPoints.parsePoint. Token 7 reads two numbers as x and y, each times
     * scale, and skips the rest, so values 2, 3, 9 with scale 1.5 give (3, 4.5). Any other token
     * ends in throwIllegalArgument naming it.
     */
    @Override
    public Object parse(JsonTokenReader reader, float scale) {
        int token = reader.peek();
        if (token == 1) {
            return JsonPoints.parsePoint(reader, scale);
        }
        if (token == 3) {
            return JsonPoints.parsePoint(reader, scale);
        }
        if (token == 7) {
            PointF pointF = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return pointF;
        }
        LogHelper.throwIllegalArgument("Cannot convert json to point. Next token is ".concat(BooleanToStringHelper.describe(token)));
        return null;
    }
    /**
     * Each branch first calls the matching flags supplier's get and then reads the flag;
     * getClass() throws on a null Boolean. Long limits are narrowed with (int), which keeps the
     * low 32 bits, so 5000000000 becomes 705032704.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 20: {
                List flags = RemoteConfig.FLAGS;
                ExperimentFlagsSupplier.instance.get();
                Boolean value = (Boolean) ExperimentFlags.experimentEnabled.value();
                value.getClass();
                return value;
            }
            case 22: {
                List flags = RemoteConfig.FLAGS;
                AdsFlagsSupplier.instance.get();
                return (int) ((Long) AdsFlags.primaryLimit.value()).longValue();
            }
            case 23: {
                List flags = RemoteConfig.FLAGS;
                AdsFlagsSupplier.instance.get();
                return (int) ((Long) AdsFlags.secondaryLimit.value()).longValue();
            }
            case 26: {
                List flags = RemoteConfig.FLAGS;
                AdsFlagsSupplier.instance.get();
                return (int) ((Long) AdsFlags.tertiaryLimit.value()).longValue();
            }
            default: {
                List flags = RemoteConfig.FLAGS;
                AdsFlagsSupplier.instance.get();
                Boolean value = (Boolean) AdsFlags.featureEnabled.value();
                value.getClass();
                return value;
            }
        }
    }

    private static void r7bLogger() {
        AdsLog.info("Notification of cache hit failed.");
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through as is. The
        // RuntimeException return type only lets a caller write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
