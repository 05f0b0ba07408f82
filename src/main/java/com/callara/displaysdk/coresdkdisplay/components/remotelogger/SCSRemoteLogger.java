/*
 * Builds remote log entries, filters them by a minimum level and random sampling, and ships them
 * as JSON batches over HTTP POST. generateLog stamps a UTC time and the level's sampling rate onto
 * an SCSRemoteLog, or returns null when the level is filtered out. log converts the entry to JSON,
 * queues it in pendingLogs and immediately calls sendLogs. sendLogs drains the whole queue into
 * one asynchronous OkHttp request. A network failure puts the batch back in the queue, while an
 * unsuccessful HTTP status drops it. Settings start from reset's defaults and can be overridden
 * either from a LoggerConfig object or from an untyped map.
 */
package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog.LogLevel;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SCSRemoteLogger implements SCSRemoteLoggerInterface {

    private static final String TAG = SCSRemoteLogger.class.getSimpleName();

    // MARK - private properties

    @NonNull
    private final List<JSONObject> pendingLogs = new ArrayList<>();

    /**
     * Each map carries "name" and "value" keys. Null means no extra headers are added to requests.
     */
    @Nullable
    private List<Map<String, String>> customHeaders;

    @NonNull
    private OkHttpClient okHttpClient;

    @NonNull
    private String endPointUrl, clientCategory;

    /**
     * Kept in milliseconds; the map-based configuration converts its seconds value into
     * milliseconds.
     */
    private long logSendingInterval;

    /**
     * A rate N lets about one log in N through for that level, and 0 blocks the level. A negative
     * value passes every log, because any integer modulo -1 is 0.
     */
    private int debugSamplingRate, infoSamplingRate, warningSamplingRate, errorSamplingRate;

    @NonNull
    private LogLevel minimumLogLevel;

    @NonNull
    private SimpleDateFormat dateFormat;

    // MARK - Constructors

    public SCSRemoteLogger(@NonNull String endPointUrl, @NonNull String clientCategory) {

        this(endPointUrl, clientCategory, SCSUtil.getSharedOkHttpClientWithoutCookies());
    }

    SCSRemoteLogger(@NonNull String endPointUrl,
                    @NonNull String clientCategory,
                    @NonNull OkHttpClient okHttpClient) {
        super();

        this.clientCategory = clientCategory;

        this.okHttpClient = okHttpClient;

        // Runs before configureDateFormat so every config field has its default before the date
        // format is built; reset also replaces the endpoint given by the caller.
        this.reset(endPointUrl);

        this.configureDateFormat();
    }

    // SCSRemoteLoggerInterface

    @Nullable
    @Override
    public SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level) {
        return generateLog(message, level, null, null);
    }

    @Nullable
    @Override
    public SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source) {
        return generateLog(message, level, source, null, null);
    }

    @Nullable
    @Override
    public SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source, @Nullable String name) {
        return generateLog(message, level, source, name, null);
    }

    /**
     * Returns null when canSendLogForLevel rejects the level, so callers must check before passing
     * the result to log. The rate that was applied is stored in the log.
     */
    @Nullable
    @Override
    public SCSRemoteLog generateLog(@Nullable String message, @NonNull LogLevel level, @Nullable String source, @Nullable String name, @Nullable List<SCSLogNode> _extra) {
        if (canSendLogForLevel(level)) {
            return new SCSRemoteLog(currentTimestamp(), message, clientCategory, level, samplingRateForLevel(level), source, name, _extra);
        }

        return null;
    }

    /**
     * A null config turns logging off: the minimum becomes NONE and every rate becomes -1. A level
     * missing from the config's rate map also gets -1, which passes all its logs.
     */
    @Override
    public synchronized void configureFromRemoteConfig(@Nullable SCSRemoteConfig.LoggerConfig loggerConfig) {
        if (loggerConfig != null) {
            String remoteEndpoint = loggerConfig.getEndPointUrl();

            // An empty or missing remote endpoint keeps the current one instead of clearing it.
            if (null != remoteEndpoint && !remoteEndpoint.isEmpty()) {
                this.endPointUrl = remoteEndpoint;
            }

            this.minimumLogLevel = loggerConfig.getMinLogLevel();

            Map<LogLevel, Integer> samplingRate = loggerConfig.getSamplingRates();

            Integer samplingRateForLevel = samplingRate.get(LogLevel.DEBUG);
            this.debugSamplingRate = samplingRateForLevel != null ? samplingRateForLevel : -1;

            samplingRateForLevel = samplingRate.get(LogLevel.INFO);
            this.infoSamplingRate = samplingRateForLevel != null ? samplingRateForLevel : -1;

            samplingRateForLevel = samplingRate.get(LogLevel.WARNING);
            this.warningSamplingRate = samplingRateForLevel != null ? samplingRateForLevel : -1;

            samplingRateForLevel = samplingRate.get(LogLevel.ERROR);
            this.errorSamplingRate = samplingRateForLevel != null ? samplingRateForLevel : -1;
        } else {
            this.minimumLogLevel = LogLevel.NONE;
            this.debugSamplingRate = -1;
            this.infoSamplingRate = -1;
            this.warningSamplingRate = -1;
            this.errorSamplingRate = -1;
        }
    }

    /**
     * Each key is applied only when present with the expected type, so a partial map changes only
     * those settings. Unlike updateSamplingRates, rates from this map are not clamped to zero.
     */
    public synchronized void configureFromRemoteConfig(@NonNull Map<String, Object> configs) {

        String remoteEndpoint = (String) configs.get("URL");

        if (null != remoteEndpoint && !remoteEndpoint.isEmpty()) {
            this.endPointUrl = remoteEndpoint;
        }

        Object customHeadersConfig = configs.get("customHTTPHeaders");
        // Once the key holds a list, the headers are replaced entirely. If no entry has a
        // non-empty String name and value, customHeaders becomes null, which also drops the
        // defaults set by reset.
        if (customHeadersConfig instanceof List) {

            List<Map<String, String>> newCustomHeaders = null;

            List<? extends Object> customHeadersConfigAsList = (List<?>) customHeadersConfig;

            for (Object headerConfig : customHeadersConfigAsList) {
                if (headerConfig instanceof Map) {

                    Map<?, ?> headerConfigAsMap = (Map<?, ?>) headerConfig;

                    Object headerName = headerConfigAsMap.get("name");
                    Object headerValue = headerConfigAsMap.get("value");

                    if (headerName instanceof String && !((String) headerName).isEmpty() &&
                            headerValue instanceof String && !((String) headerValue).isEmpty()) {

                        if (newCustomHeaders == null) {
                            newCustomHeaders = new ArrayList<>();
                        }

                        Map<String, String> _header = new HashMap<>();
                        _header.put("name", (String) headerName);
                        _header.put("value", (String) headerValue);

                        newCustomHeaders.add(_header);
                    }
                }
            }
            customHeaders = newCustomHeaders;
        }

        Object minLogLevelFromConfigs = configs.get("minLogLevel");

        if (minLogLevelFromConfigs instanceof String) {
            this.minimumLogLevel = LogLevel.logLevelByName((String) minLogLevelFromConfigs);
        }

        Object logSendingIntervalFromConfigs = configs.get("sendingLogsInterval");

        if (logSendingIntervalFromConfigs instanceof Number) {
            // the interval is given in seconds, but the remote logger needs it in milliseconds
            this.logSendingInterval = ((Number) logSendingIntervalFromConfigs).longValue() * 1000L;
        }

        Object samplingRateFromConfigs = configs.get("samplingRate");

        if (samplingRateFromConfigs instanceof Map) {

            Object debugSamplingRateFromConfigs = ((Map) samplingRateFromConfigs).get("debug");
            Object infoSamplingRateFromConfigs = ((Map) samplingRateFromConfigs).get("info");
            Object warningSamplingRateFromConfigs = ((Map) samplingRateFromConfigs).get("warning");
            Object errorSamplingRateFromConfigs = ((Map) samplingRateFromConfigs).get("error");

            if (debugSamplingRateFromConfigs instanceof Number) {
                this.debugSamplingRate = ((Number) debugSamplingRateFromConfigs).intValue();
            }

            if (infoSamplingRateFromConfigs instanceof Number) {
                this.infoSamplingRate = ((Number) infoSamplingRateFromConfigs).intValue();
            }

            if (warningSamplingRateFromConfigs instanceof Number) {
                this.warningSamplingRate = ((Number) warningSamplingRateFromConfigs).intValue();
            }

            if (errorSamplingRateFromConfigs instanceof Number) {
                this.errorSamplingRate = ((Number) errorSamplingRateFromConfigs).intValue();
            }
        }
    }

    @Override
    public void log(@NonNull SCSRemoteLog _log, @Nullable List<SCSLogNode> _extra) {
        // JSON creation and queueing happen under the queue lock. sendLogs takes the same lock
        // again on this thread, which is allowed because Java monitors are reentrant.
        synchronized (pendingLogs) {
            JSONObject newLogJsonObject = SCSRemoteLogUtils.generateJSONObject(_log, _extra);

            if (null != newLogJsonObject) {
                pendingLogs.add(newLogJsonObject);
                sendLogs();
            } else {
                SCSLog.getSharedInstance().logDebug(TAG, "Unable to create JSON for log " + _log);
            }
        }
    }

    @Override
    public synchronized void updateEndPoint(@NonNull String url) {
        this.endPointUrl = url;
    }

    @Override
    public void updateSamplingRates(@Nullable Integer debug, @Nullable Integer info, @Nullable Integer warning, @Nullable Integer error) {

        if (null != debug) {
            // For example, -5 is stored as 0, which blocks that level entirely in
            // canSendLogForLevel.
            int atLeastZeroValue = Math.max(0, debug);
            setDebugSamplingRate(atLeastZeroValue);
        }
        if (null != info) {
            int atLeastZeroValue = Math.max(0, info);
            setInfoSamplingRate(atLeastZeroValue);
        }
        if (null != warning) {
            int atLeastZeroValue = Math.max(0, warning);
            setWarningSamplingRate(atLeastZeroValue);
        }
        if (null != error) {
            int atLeastZeroValue = Math.max(0, error);
            setErrorSamplingRate(atLeastZeroValue);
        }
    }

    @Override
    public void setMinimumLogLevel(@NonNull LogLevel minimumLogLevel) {
        this.minimumLogLevel = minimumLogLevel;
    }

    // MARK - private methods

    private void configureDateFormat() {
        // The Z pattern writes the offset as +0000 because the time zone is UTC. Locale.US keeps
        // the digits ASCII whatever the device locale is.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Time Stamp method

    @NonNull
    private String currentTimestamp() {
        // SimpleDateFormat keeps mutable state while formatting and is not thread-safe, so
        // concurrent generateLog calls are serialised here.
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    // Web call

    @NonNull
    private Request requestFromPendingLogs(final List<JSONObject> pendingLogs) {
        final Request.Builder builder = new Request.Builder()
                .url(this.endPointUrl);

        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");

        // Copied to a local variable so that a configuration change made during the loop cannot
        // swap the list out halfway through.
        List<Map<String, String>> customHeaders = this.customHeaders;
        if (customHeaders != null) {
            for (Map<String, String> pairs : customHeaders) {
                String headerName = pairs.get("name");
                String headerValue = pairs.get("value");

                // The check is repeated here because reset can install the default header list
                // without going through the map validation.
                if (headerName != null && !headerName.isEmpty() && headerValue != null && !headerValue.isEmpty()) {
                    builder.addHeader(headerName, headerValue);
                }
            }
        }

        // ArrayList.toString joins the elements' JSON text inside brackets with ", " separators,
        // so the body is a JSON array of the batched logs.
        builder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pendingLogs.toString()));
        return builder.build();
    }

    // MARK - Accessors

    private int samplingRateForLevel(@NonNull LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                return debugSamplingRate;
            case INFO:
                return infoSamplingRate;
            case WARNING:
                return warningSamplingRate;
            case ERROR:
                return errorSamplingRate;
            default:
                // Any other level, such as NONE, maps to 0, so canSendLogForLevel always rejects
                // it.
                return 0;
        }
    }

    boolean canSendLogForLevel(@NonNull LogLevel logLevel) {
        if (logLevel.getLevel() < minimumLogLevel.getLevel()) {
            return false;
        }

        int samplingRateForLevel = samplingRateForLevel(logLevel);

        // A pseudo-random value in [0, Integer.MAX_VALUE) passes when divisible by the rate. With
        // a rate of 100, roughly one call in 100 returns true. The zero check comes first to avoid
        // dividing by zero.
        return (samplingRateForLevel != 0 && (new Random().nextInt(Integer.MAX_VALUE) % samplingRateForLevel == 0));

    }

    @NonNull
    public String getClientCategory() {
        return clientCategory;
    }

    @Nullable
    public List<Map<String, String>> getCustomHeaders() {
        return customHeaders;
    }

    public int getDebugSamplingRate() {
        return debugSamplingRate;
    }

    @NonNull
    public String getEndPointUrl() {
        return endPointUrl;
    }

    public int getErrorSamplingRate() {
        return errorSamplingRate;
    }

    public int getInfoSamplingRate() {
        return infoSamplingRate;
    }

    public long getLogSendingInterval() {
        return logSendingInterval;
    }

    @NonNull
    public LogLevel getMinimumLogLevel() {
        return minimumLogLevel;
    }

    public int getNumberOfPendingLogs() {
        return pendingLogs.size();
    }

    public int getWarningSamplingRate() {
        return warningSamplingRate;
    }

    // MARK - Public lifecycle

    protected void logSendingCallback(boolean success) {
        // Nothing
    }

    public void reset(@NonNull String endpointURL) {
        this.endPointUrl = endpointURL;
        this.customHeaders = SCSConstants.RemoteLogging.CONFIG_DEFAULT_CUSTOM_HEADER;
        // Defaults: a 60-second interval, and sampling of one debug log in 10000, one info log in
        // 1000, and one warning or error log in 100.
        this.logSendingInterval = 60000L;

        this.debugSamplingRate = 10000;
        this.infoSamplingRate = 1000;
        this.warningSamplingRate = 100;
        this.errorSamplingRate = 100;
        this.minimumLogLevel = SCSConstants.RemoteLogging.CONFIG_DEFAULT_MINIMUM_LOG_LEVEL;
    }

    // MARK - Send logs

    void sendLogs() {

        synchronized (pendingLogs) {

            if (pendingLogs.size() > 0) {

                // The batch is copied and the queue cleared under the lock, so logs created while
                // the request is in flight go to a fresh queue and are not sent twice.
                final List<JSONObject> currentLogs = new ArrayList<>(pendingLogs);

                pendingLogs.clear();

                final Request request = requestFromPendingLogs(currentLogs);

                okHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // The batch is queued again but not resent here; it goes out with the next
                        // call to sendLogs, which happens when log queues a new entry.
                        SCSLog.getSharedInstance().logDebug(TAG, "logs not sent, retrying...");

                        synchronized (pendingLogs) {
                            // Adds the failed batch after any logs queued in the meantime, so the
                            // order of entries across batches can change.
                            pendingLogs.addAll(currentLogs);
                            logSendingCallback(false);
                        }
                    }

                    @Override
                    public void onResponse(
                            @NonNull Call call,
                            @NonNull Response response
                    ) throws IOException {

                        if (response.isSuccessful()) {
                            SCSLog.getSharedInstance().logDebug(TAG, "logs sent successfully");
                            logSendingCallback(true);
                        } else {
                            // Logs the server rejected are not queued again; only network failures
                            // are retried.
                            SCSLog.getSharedInstance().logDebug(TAG, "logs not sent, discarding...");
                            logSendingCallback(false);
                        }

                        try {
                            // Closing the response releases the OkHttp connection. A failure while
                            // closing is ignored, since the outcome has already been reported.
                            response.close();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }

    // MARK - setters/getters

    void setDebugSamplingRate(int debugSamplingRate) {
        this.debugSamplingRate = debugSamplingRate;
    }

    void setErrorSamplingRate(int errorSamplingRate) {
        this.errorSamplingRate = errorSamplingRate;
    }

    void setInfoSamplingRate(int infoSamplingRate) {
        this.infoSamplingRate = infoSamplingRate;
    }

    void setWarningSamplingRate(int warningSamplingRate) {
        this.warningSamplingRate = warningSamplingRate;
    }
}
