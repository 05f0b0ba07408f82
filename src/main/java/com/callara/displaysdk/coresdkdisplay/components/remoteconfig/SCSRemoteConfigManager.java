package com.callara.displaysdk.coresdkdisplay.components.remoteconfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackReason;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the site's configuration from the config server (URL template with version and site
 * placeholders), parses it into a {@link SCSRemoteConfig}, keeps it for its ttl and notifies the listener.
 */
public class SCSRemoteConfigManager implements SCSRemoteConfigManagerInterface {

    /** Thrown (and reported) when the server answers with a configuration that cannot be read. */
    public static class InvalidRemoteConfigException extends Exception {
        public InvalidRemoteConfigException(String message) {
            super(message);
        }
    }

    private static final Map<String, SCSRemoteConfig> cachedConfigs = new HashMap<>();
    private static final Map<String, Long> cacheExpiries = new HashMap<>();

    @NonNull private final SCSRemoteConfigManagerListener listener;
    @NonNull private final String urlTemplate;
    @Nullable private final Map<String, String> queryParameters;
    private final int sdkVersionId;
    @Nullable private final SCSRemoteConfig defaultConfig;

    public SCSRemoteConfigManager(@NonNull Context context, @NonNull SCSRemoteConfigManagerListener listener, @NonNull String urlTemplate,
                                  @Nullable Map<String, String> queryParameters, int sdkVersionId, @Nullable SCSRemoteConfig defaultConfig) {
        this.listener = listener;
        this.urlTemplate = urlTemplate;
        this.queryParameters = queryParameters;
        this.sdkVersionId = sdkVersionId;
        this.defaultConfig = defaultConfig;
    }

    public SCSRemoteConfigManager(@NonNull SCSRemoteConfigManagerListener listener, @NonNull String urlTemplate, @Nullable Map<String, String> queryParameters) {
        this(null, listener, urlTemplate, queryParameters, 0, null);
    }

    @Override
    public void fetchRemoteConfiguration(int siteId, boolean force) {
        final String url = buildUrl(siteId);
        synchronized (cachedConfigs) {
            Long expiry = cacheExpiries.get(url);
            if (!force && expiry != null && expiry > System.currentTimeMillis()) {
                notifyFetched(cachedConfigs.get(url));
                return;
            }
        }
        Request request = new Request.Builder().url(url).build();
        SCSUtil.getSharedOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull java.io.IOException e) {
                listener.onConfigurationFetchFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new java.io.IOException("Remote configuration request failed with HTTP " + response.code());
                    }
                    SCSRemoteConfig config = parse(response.body().string());
                    synchronized (cachedConfigs) {
                        cachedConfigs.put(url, config);
                        cacheExpiries.put(url, System.currentTimeMillis() + config.getTtl() * 1000L);
                    }
                    notifyFetched(config);
                } catch (Exception e) {
                    listener.onConfigurationFetchFailed(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private String buildUrl(int siteId) {
        String url = urlTemplate
                .replace("VERSIONID_PLACEHOLDER", String.valueOf(sdkVersionId)).replace("sdkVersionIdPlaceholder", String.valueOf(sdkVersionId))
                .replace("SITEID_PLACEHOLDER", String.valueOf(siteId)).replace("siteIdPlaceholder", String.valueOf(siteId));
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || queryParameters == null || queryParameters.isEmpty()) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private void notifyFetched(SCSRemoteConfig config) {
        listener.onConfigurationFetched(config);
        SCSRemoteConfig.SmartConfig smart = config.getSmartConfig();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("get", new HashMap<>(smart.getAdCallAdditionalParameters().getGet()));
        parameters.put("post", new HashMap<>(smart.getAdCallAdditionalParameters().getPost()));
        Map<String, Object> map = new HashMap<>();
        map.put("networkId", smart.getNetworkId());
        map.put("adCallBaseURL", smart.getAdCallBaseUrl());
        map.put("adCallAdditionalParameters", parameters);
        map.put("latestSDKVersionId", smart.getLatestSdkVersionId());
        map.put("latestSDKMessage", smart.getLatestSdkMessage());
        listener.onConfigurationFetched(map, null);
    }

    @NonNull
    SCSRemoteConfig parse(@NonNull String body) throws InvalidRemoteConfigException {
        try {
            JSONObject json = new JSONObject(body);
            JSONObject smartJson = json.optJSONObject("smart");
            if (smartJson == null) throw new InvalidRemoteConfigException("Remote configuration has no smart section");
            SCSRemoteConfig.SmartConfig fallback = defaultConfig != null ? defaultConfig.getSmartConfig() : null;
            JSONObject params = smartJson.optJSONObject("adCallAdditionalParameters");
            Map<String, Object> get = params != null && params.optJSONObject("get") != null ? toMap(params.getJSONObject("get"))
                    : fallback != null ? fallback.getAdCallAdditionalParameters().getGet() : new HashMap<>();
            Map<String, Object> post = params != null && params.optJSONObject("post") != null ? toMap(params.getJSONObject("post"))
                    : fallback != null ? fallback.getAdCallAdditionalParameters().getPost() : new HashMap<>();
            SCSRemoteConfig.SmartConfig smart = new SCSRemoteConfig.SmartConfig(
                    smartJson.optInt("networkId", fallback != null ? fallback.getNetworkId() : 0),
                    smartJson.optString("adCallBaseURL", fallback != null ? fallback.getAdCallBaseUrl() : ""),
                    new SCSRemoteConfig.SmartConfig.AdCallParameters(get, post),
                    smartJson.optInt("latestSDKVersionId", -1),
                    smartJson.optString("latestSDKMessage", ""));

            SCSRemoteConfig.LoggerConfig logger = null;
            JSONObject loggerJson = json.optJSONObject("logger");
            if (loggerJson != null) {
                Map<SCSRemoteLog.LogLevel, Integer> rates = new HashMap<>();
                JSONObject ratesJson = loggerJson.optJSONObject("samplingRates");
                if (ratesJson != null) {
                    for (Iterator<String> it = ratesJson.keys(); it.hasNext(); ) {
                        String level = it.next();
                        rates.put(SCSRemoteLog.LogLevel.logLevelByName(level), ratesJson.optInt(level));
                    }
                }
                logger = new SCSRemoteConfig.LoggerConfig(loggerJson.optString("endPointUrl", null),
                        SCSRemoteLog.LogLevel.logLevelByName(loggerJson.optString("minLogLevel", "none")), rates);
            }

            SCSRemoteConfig.CreativeFeedbackConfig feedback = null;
            JSONObject feedbackJson = json.optJSONObject("creativeFeedback");
            if (feedbackJson != null) {
                List<SCSCustomerFeedbackReason> reasons = new ArrayList<>();
                JSONArray reasonsJson = feedbackJson.optJSONArray("reasons");
                for (int i = 0; reasonsJson != null && i < reasonsJson.length(); i++) {
                    JSONObject reason = reasonsJson.getJSONObject(i);
                    reasons.add(new SCSCustomerFeedbackReason(reason.getInt("id"), reason.getString("message")));
                }
                feedback = new SCSRemoteConfig.CreativeFeedbackConfig(feedbackJson.optString("loggerUrl", null), reasons,
                        feedbackJson.optString("whyThisAdUrl", ""));
            }

            return new SCSRemoteConfig(json.optInt("ttl", defaultConfig != null ? defaultConfig.getTtl() : 0), logger, smart, feedback,
                    json.optInt("version", 0), json.optString("gdprApplies", "-1"));
        } catch (JSONException e) {
            throw new InvalidRemoteConfigException("Invalid remote configuration: " + e.getMessage());
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toValue(array.get(i)));
            return list;
        }
        return value;
    }
}
