package evdarix.milibrisreader;

import android.content.Context;

/**
 * The keys of the ad SDK's configuration, each with the value used until the configuration says
 * otherwise. initialize takes the application context the configuration is read in.
 */
public final class ConfigKeys {
    // Switches, off until the configuration turns them on.
    public static final ConfigKey checkEnabled = new ConfigKey("check_enabled", Boolean.FALSE);
    public static final ConfigKey v4 = new ConfigKey("v4", Boolean.FALSE);
    public static final ConfigKey u4 = new ConfigKey("u4", Boolean.FALSE);
    public static final ConfigKey USE_CACHED_RESULT = new ConfigKey("use_cached_result", Boolean.FALSE);
    public static final ConfigKey URL_RESOLVER_ENABLED = new ConfigKey("url_resolver_enabled", Boolean.FALSE);
    public static final ConfigKey TRACKED_INTENT_LAUNCH = new ConfigKey("tracked_intent_launch", Boolean.FALSE);
    public static final ConfigKey SIGNAL_TIMEOUT_ENABLED = new ConfigKey("signal_timeout_enabled", Boolean.FALSE);
    public static final ConfigKey SIGNAL_PRODUCER_ENABLED = new ConfigKey("signal_producer_enabled", Boolean.FALSE);
    public static final ConfigKey SIGNAL_COLLECTION_ENABLED = new ConfigKey("signal_collection_enabled", Boolean.FALSE);
    public static final ConfigKey SIGNAL_COLLECTION_BLOCKED = new ConfigKey("signal_collection_blocked", Boolean.FALSE);
    public static final ConfigKey SESSION_TRACKING_ENABLED = new ConfigKey("session_tracking_enabled", Boolean.FALSE);
    public static final ConfigKey SDK_FALLBACK_FLAG = new ConfigKey("sdk_fallback_flag", Boolean.FALSE);
    public static final ConfigKey SDK_CREATE_FLAG = new ConfigKey("sdk_create_flag", Boolean.FALSE);
    public static final ConfigKey PREPARE_OVERLAY_INTENT = new ConfigKey("prepare_overlay_intent", Boolean.FALSE);
    public static final ConfigKey INTEGRITY_CHECK_ENABLED = new ConfigKey("integrity_check_enabled", Boolean.FALSE);
    public static final ConfigKey INTEGRITY_LOG_ERRORS = new ConfigKey("integrity_log_errors", Boolean.FALSE);
    public static final ConfigKey DISPLAY_MODE_OVERRIDE = new ConfigKey("display_mode_override", Boolean.FALSE);
    public static final ConfigKey DISPLAY_MODE_CHECK = new ConfigKey("display_mode_check", Boolean.FALSE);
    public static final ConfigKey CUSTOM_TABS_OPT_OUT = new ConfigKey("custom_tabs_opt_out", Boolean.FALSE);
    public static final ConfigKey CLEARCUT_ENABLED = new ConfigKey("clearcut_enabled", Boolean.FALSE);
    public static final ConfigKey BACKGROUND_LOAD_ENABLED = new ConfigKey("background_load_enabled", Boolean.FALSE);
    public static final ConfigKey ASYNC_SIGNAL_ENABLED = new ConfigKey("async_signal_enabled", Boolean.FALSE);
    public static final ConfigKey ADSHIELD_ENABLED = new ConfigKey("adshield_enabled", Boolean.FALSE);
    public static final ConfigKey USE_SHARED_CLIENT = new ConfigKey("use_shared_client", Boolean.FALSE);
    // Timeouts in milliseconds.
    public static final ConfigKey timeoutSource10 = new ConfigKey("timeout_source10", 1000);
    public static final ConfigKey timeoutSource13 = new ConfigKey("timeout_source13", 1000);
    public static final ConfigKey timeoutSource35 = new ConfigKey("timeout_source35", 1000);
    public static final ConfigKey timeoutSource39 = new ConfigKey("timeout_source39", 1000);
    public static final ConfigKey timeoutSource54 = new ConfigKey("timeout_source54", 1000);
    public static final ConfigKey timeoutSource60 = new ConfigKey("timeout_source60", 1000);
    public static final ConfigKey SIGNALS_TIMEOUT = new ConfigKey("signals_timeout", 1000);
    public static final ConfigKey JS_LOAD_TIMEOUT = new ConfigKey("js_load_timeout", 10000);
    public static final ConfigKey SIGNAL_TIMEOUT_MS = new ConfigKey("signal_timeout_ms", 1000L);
    // Texts, empty until the configuration gives them.
    public static final ConfigKey cookieUrl = new ConfigKey("cookie_url", "");
    public static final ConfigKey PRIMARY_ID = new ConfigKey("primary_id", "");
    public static final ConfigKey INTEGRITY_KEY = new ConfigKey("integrity_key", "");
    public static final ConfigKey INTEGRITY_CLASS_NAMES = new ConfigKey("integrity_class_names", "");
    public static final ConfigKey INTEGRITY_METHOD_PATTERN = new ConfigKey("integrity_method_pattern", "");
    public static final ConfigKey PATTERN = new ConfigKey("pattern", "^$");
    /** Appended to a cookie name, it makes the cookie expire at once. */
    public static final ConfigKey clearCookieSuffix = new ConfigKey("clear_cookie_suffix", "=; Max-Age=0");

    public static volatile Context context;

    private ConfigKeys() {
    }

    /** Keeps the application context; later calls keep the first one. */
    public static synchronized void initialize(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    /** The SDK's numbered key names are not given: no name is known, so callers keep their defaults. */
    public static String get(int index) {
        return null;
    }
}
