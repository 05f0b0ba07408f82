/*
 * Rate-limits outgoing reports per RequestKey. maybeSend reads SystemClock.elapsedRealtime and
 * asks shouldSend whether the key may go out. If so, it records the time and schedules a
 * PlaybackRunnable through Defaults.schedule with the model record and the current language. The
 * constructor starts a LanguageLoader task and a ModelLoader task. getLanguage falls back to
 * LanguageDefaults until the language task completes. lastSentTimes is the state that maybeSend
 * and shouldSend share.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public final class BarcodeThrottler {

  private static final int REQUEST_INTERVAL_MILLIS = 30_000;

  public static final ModuleMap OPTIONAL_MODULES = new ModuleMap(
          new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, 1);

  public final String packageName;

  public final String appVersion;

  public final RequestDispatcher listener;

  public final Options options;

  public final TaskCompletionSource languageFuture;

  public final TaskCompletionSource modelFuture;

  public static ThrottleConfig sInstance;

  public final String languageCode;

  public final HashMap<RequestKey, Long> lastSentTimes = new HashMap<>();

  public final HashMap cache = new HashMap<>();

  public final int moduleVersion;

  /**
   * Picks by nearest rank: the index is ceil(p/100 × size) − 1, floored at 0. With 10 entries and
   * p = 90 that is index 8, and p = 0 gives index 0. It does not sort, so the list must already be
   * in ascending order, and it must be non-empty for get to succeed.
   */
  public static long percentile(ArrayList<Long> timings, double p) {
    return timings.get(Math.max(0, (int) Math.ceil(p / 100.0 * timings.size()) - 1));
  }

  public BarcodeThrottler(Context context, Options options, RequestDispatcher listener, String languageCode) {
    packageName = context.getPackageName();
    appVersion = ContextUtils.getAppVersion(context);
    this.options = options;
    this.listener = listener;

    Preconditions.ensureInit();
    this.languageCode = languageCode;

    CrossLinkCallback.ensureInit();
    languageFuture = CrossLinkCallback.createTask(new LanguageLoader(this, 20));

    CrossLinkCallback.ensureInit();
    this.modelFuture = CrossLinkCallback.createTask(new ModelLoader(options, 1));

    // Initialize moduleVersion
    ModuleMap optionalModules = OPTIONAL_MODULES;
    // languageCode is the key into OPTIONAL_MODULES; when it is absent, moduleVersion is -1 and
    // ModuleVersions is not consulted.
    this.moduleVersion = optionalModules.containsKey(languageCode) ? ModuleVersions.lookup(context,
                (String) optionalModules.get(languageCode), false)
                : -1;
  }

  public final void maybeSend(ModelInfo modelInfo, RequestKey requestKey) {
    long timestamp = SystemClock.elapsedRealtime();
    if (!shouldSend(requestKey, timestamp)) {
      return;
    }

    // The time is stored before scheduling, so any further call for the same key within the
    // interval is dropped.
    lastSentTimes.put(requestKey, timestamp);

    ImmutableMapBuilder builder = modelInfo.getRecord();
    String language = getLanguage();

    Defaults.schedule(1, new PlaybackRunnable(
            this, builder, requestKey, language, 29, false));
  }

  /** Gets the preferred language. */
  public final String getLanguage() {
    TaskCompletionSource future = languageFuture;
    return future.isComplete() ? (String) future.getResult()
            : LanguageDefaults.INSTANCE.resolve(languageCode);
  }

  public final boolean shouldSend(RequestKey key, long timestamp) {
    HashMap<RequestKey, Long> times = lastSentTimes;
    // The comparison is strictly greater: a last send at 10,000 ms allows a new one at 40,001 ms
    // but not at 40,000 ms.
    return times.get(key) == null ||
            (timestamp - times.get(key)) > REQUEST_INTERVAL_MILLIS;
  }

}
