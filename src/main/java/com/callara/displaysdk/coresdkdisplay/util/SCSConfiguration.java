package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManager;
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerListener;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteConfigurationErrorRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the SDK settings and merges the remote configuration into them. It also retries failed
 * fetches on a timer and keeps a pending retry until a fetch succeeds.
 */
public class SCSConfiguration implements SCSRemoteConfigManagerListener {
    // MARK : - Internal attributes

    public static final String TAG = "SCSConfiguration";
    private @Nullable
    SCSRemoteConfigManager remoteConfigManager;

    protected @NonNull HashMap<String, Object> adCallAdditionalParametersPOST = new HashMap<>();
    protected @NonNull HashMap<String, String> adCallAdditionalParametersGET = new HashMap<>();

    protected @Nullable SCSRemoteConfig.CreativeFeedbackConfig creativeFeedbackConfiguration = null;

    /**
     * Reset at the start of every full update, so it only reflects the most recently applied
     * configuration.
     */
    boolean isDeprecated = false;

    private Timer retryTimer = null;

    /**
     * Returns the "iabFrameworks" list as a comma-separated string without spaces. For example [1,
     * 2, 5, 7] gives "1,2,5,7", or "5,7" when p_includeAll is false. An empty list gives "". A
     * missing key gives null, and so does a value that is not an integer list.
     */
    public @Nullable String getIabFrameworksIfAny(boolean p_includeAll) {
        try {
            if (adCallAdditionalParametersPOST.containsKey("iabFrameworks")) {
                // The list is copied so the removal below never changes the stored POST
                // parameters.
                ArrayList<Integer> arrFrameworks = new ArrayList<>((ArrayList<Integer>) adCallAdditionalParametersPOST.get("iabFrameworks"));
                if (!p_includeAll) {
                    // arrFrameworks contains an ArrayList containing a set of values, we do not want to include the first
                    // two frameworks (IAB1 and 2).
                    arrFrameworks.removeAll(Arrays.asList(1, 2));
                }
                return arrFrameworks.toString().replace("[","").replace("]","").replace(" ","");
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public @Nullable String getIabFrameworksIfAny() {
        return getIabFrameworksIfAny(true);
    }

    // MARK: - Initializers

    protected SCSConfiguration() {
    }

    SCSConfiguration(boolean p_loggingEnabled, boolean p_allowAutomaticLocationDetection, @Nullable Location p_customLocation, @Nullable String p_identifier) {
        m_loggingEnabled = p_loggingEnabled;
        m_allowAutomaticLocationDetection = p_allowAutomaticLocationDetection;
        m_customLocation = p_customLocation;
        m_customIdentifier = p_identifier;
    }

    @Deprecated
    protected void configureWithSiteId(@NonNull Context p_context, @IntRange(from = 1) int p_siteId) throws ConfigurationException {
        String baseUrl = "https://sdk.sascdn.com/api/config/sdkVersionIdPlaceholder/siteIdPlaceholder";
        configure(p_context, p_siteId, new SCSRemoteConfigManager(this, baseUrl, getQueryStringParameters()));
    }

    protected synchronized void configure(@NonNull Context p_context, @IntRange(from = 1) int p_siteId, @NonNull SCSRemoteConfigManager p_remoteConfigManager) throws ConfigurationException {
        // Checked before initSDK so an invalid ID throws without changing any state.
        if (p_siteId <= 0) {
            throw new ConfigurationException("Invalid siteID: must be > 0.");
        }

        SCSUtil.initSDK(p_context);
        m_siteId = p_siteId;

        // The manager must be stored before fetching, because fetchRemoteConfiguration does
        // nothing while it is null.
        remoteConfigManager = p_remoteConfigManager;
        fetchRemoteConfiguration(p_siteId);
    }

    // MARK: - Fetch & Update

    @Deprecated
    public void fetchRemoteConfiguration() {
        fetchRemoteConfiguration(0, false);
    }

    public void fetchRemoteConfiguration(int siteID) {
        fetchRemoteConfiguration(siteID,false);
    }

    @Override
    public void onConfigurationFetched(@NonNull Map<String, Object> configurationMap, @Nullable Map<String, Object> configurationMapNotEncrypted ) {
        updateConfiguration(configurationMap, configurationMapNotEncrypted);
    }

    protected void updateConfiguration(@NonNull Map<String, Object> p_configurationMap, @Nullable Map<String, Object> p_configurationMapNotEncrypted) {
        // Integer.MAX_VALUE means no latestSDKVersionId can exceed it, so this path never sets
        // isDeprecated. With no logger, malformed entries are skipped silently.
        updateConfiguration(p_configurationMap, p_configurationMapNotEncrypted, null, Integer.MAX_VALUE);
    }

    @Override
    public void onConfigurationFetched(@NonNull SCSRemoteConfig remoteConfig) {
        // A successful fetch cancels any pending retry. The field is cleared because a cancelled
        // Timer cannot take new tasks; the next failure builds a new one.
        creativeFeedbackConfiguration = remoteConfig.getCreativeFeedbackConfig();
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        retryTimer = null;
    }

    protected void updateConfiguration(@NonNull Map<String, Object> p_configurationMap, @Nullable Map<String, Object> p_configurationMapNotEncrypted, @Nullable SCSRemoteConfigurationErrorRemoteLogger p_errorLogger, int p_sdkVersionId) {
        isDeprecated = false;
        if (p_configurationMap.get("latestSDKVersionId") instanceof Integer && (Integer) p_configurationMap.get("latestSDKVersionId") > p_sdkVersionId) {
            isDeprecated = true;
            Log.w("SCSLibrary", "[SmartAdServer] Warning: a newer version of the SDK exists!");
            Object latestSDKMessage = p_configurationMap.get("latestSDKMessage");
            if (latestSDKMessage instanceof String) {
                if (!((String)latestSDKMessage).isEmpty())
                    Log.w("SCSLibrary", "[SmartAdServer] " + latestSDKMessage);
            }
        }

        // network id
        Object networkIdObject = p_configurationMap.get("networkId");
        // Only a positive Integer replaces networkId. Otherwise the previous value stays.
        if (networkIdObject instanceof Integer && (Integer) networkIdObject > 0) {
            this.networkId = (Integer) networkIdObject;
        } else if (p_errorLogger != null) {
            p_errorLogger.logWrongSiteIDError();
        }

        /**
         * base url
         */
        Object baseUrlObject = p_configurationMap.get("adCallBaseURL");
        if (baseUrlObject instanceof String) {
            String baseURL = (String) baseUrlObject;
            // An empty or invalid URL keeps the previous base URL, which is the built-in default
            // until a valid one arrives.
            if (baseURL.length() > 0 && URLUtil.isValidUrl(baseURL)) {
                this.baseUrl = baseURL;
            }
        }

        /**
         * ad call additional parameters
         */
        Object globalAdditionalParams = p_configurationMap.get("adCallAdditionalParameters");
        if (globalAdditionalParams instanceof Map<?, ?>) {
            Map<?, ?> adCallAdditionalParameters = (Map<?, ?>) globalAdditionalParams;

            // post
            try {
                Object postObject = adCallAdditionalParameters.get("post");
                if (postObject instanceof Map<?, ?>) {
                    Map<?, ?> postData = (Map<?, ?>) postObject;
                    // The POST map is replaced wholesale by a copy. A missing "post" entry keeps
                    // the previous map and logs nothing. The cast checks neither key nor value
                    // types.
                    this.adCallAdditionalParametersPOST = new HashMap<>((Map<String, Object>) postData);
                } else if (p_errorLogger != null && postObject != null) {
                    p_errorLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.POST);
                }
            } catch (Exception e) {
                if (p_errorLogger != null) p_errorLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.POST);
            }

            // get
            try {
                Object getObject = adCallAdditionalParameters.get("get");
                if (getObject instanceof Map<?, ?>) {
                    Map<?, ?> getData = (Map<?, ?>) getObject;

                    boolean valueError = false;
                    // GET entries are merged into the existing map, so keys from earlier
                    // configurations persist. Non-string values are skipped and reported once
                    // after the loop, while string values are still applied. A non-string key
                    // throws, and entries already added stay in the map.
                    for (Object key : getData.keySet()) {

                        if (getData.get(key) instanceof String) {
                            this.adCallAdditionalParametersGET.put((String)key, (String)getData.get(key));
                        } else {
                            valueError = true;
                        }
                    }

                    if (valueError && p_errorLogger != null) p_errorLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
                } else if (p_errorLogger != null && getObject != null) {
                    p_errorLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
                }
            } catch (Exception e) {
                if (p_errorLogger != null) p_errorLogger.logInvalidAdditionalParameters(SCSRemoteConfigurationErrorRemoteLogger.AdCallAdditionalParametersType.GET);
            }
        } else if (globalAdditionalParams != null && p_errorLogger != null) {
            // A null type reports that the whole block is not a map.
            p_errorLogger.logInvalidAdditionalParameters(null);
        }

        SCSLog.getSharedInstance().logDebug(TAG, "configuration successful updated with networkId=" + this.networkId + " / baseUrl=" + this.baseUrl);
    }

    @Deprecated
    public void fetchRemoteConfiguration(boolean p_force) {
        fetchRemoteConfiguration(0,p_force);
    }

    public void fetchRemoteConfiguration(int siteID, boolean p_force) {
        if (this.remoteConfigManager != null) {
            remoteConfigManager.fetchRemoteConfiguration(siteID, p_force);
        }
    }

    @Override
    public void onConfigurationFetchFailed(@NonNull Exception p_e) {
        SCSLog.getSharedInstance().logError("Unable to fetch remote configuration: " + p_e.toString());

        // An invalid configuration is not retried. Any other failure schedules one retry in 5000
        // ms, and each further failure adds another task to the same timer.
        if (!(p_e instanceof SCSRemoteConfigManager.InvalidRemoteConfigException)) { // network error occurred
            // schedule re-try
            SCSLog.getSharedInstance().logDebug(TAG, "configuration fetch failed because of a network error, retrying in 5000ms");
            if (retryTimer == null) {
                retryTimer = new Timer();
            }
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread and reads the site ID at the moment it fires.
                    fetchRemoteConfiguration(getSiteId());
                }
            }, 5000);
        }
    }

    // MARK: - Public Interface

    /**
     * Localization
     */
    private boolean m_allowAutomaticLocationDetection;
    /**
     * Location
     */
    private @Nullable
    Location m_customLocation;
    /**
     * Identification
     */
    private @Nullable String m_customIdentifier;
    /**
     * Logging
     */
    private boolean m_loggingEnabled;
    /**
     * Site ID
     */
    private int m_siteId;

    @NonNull
    protected HashMap<String, String> getQueryStringParameters() {
        HashMap<String, String> queryStringParameters = new HashMap<>();
        queryStringParameters.put("siteid", String.valueOf(m_siteId));
        return queryStringParameters;
    }

    /**
     * Indicate if the SDK is using debug mode.
     * @return true is debug mode is enable, false otherwise
     */
    public boolean isLoggingEnabled() {
        return m_loggingEnabled;
    }

    /**
     * Set debug mode
     * @param p_enabled : true to enable debug mode, false to disable it
     */
    public void setLoggingEnabled(boolean p_enabled) {
        m_loggingEnabled = p_enabled;
    }

    /**
     * Indicate if automatic location is allowed if no location is manually set.
     * @return true if automatic location is allowed, false otherwise
     */
    public boolean isAutomaticLocationDetectionAllowed() {
        return m_allowAutomaticLocationDetection;
    }

    /**
     * Allow automatic location if no location is manually set.
     *
     * @param p_allow : true to allow automatic location, false otherwise.
     */
    public void setAutomaticLocationDetectionAllowed(boolean p_allow) {
        m_allowAutomaticLocationDetection = p_allow;
    }

    /**
     * Retrieve the forced location.
     * @return gelocation
     */
    public @Nullable Location getForcedLocation() {
        return m_customLocation;
    }

    /**
     * Force the location for GPS requests.
     * @param p_forcedLocation : geolocation to force.
     */
    public void setForcedLocation(@Nullable Location p_forcedLocation) {
        m_customLocation = p_forcedLocation;
    }

    /**
     * Retrieve the custom identifier
     * @return custom identifier
     */
    public @Nullable String getCustomIdentifier() {
        return m_customIdentifier;
    }

    /**
     * Set custom identifier (ID, cookie, etc.)
     * @param p_identifier : identifier to set
     */
    public void setCustomIdentifier(@Nullable String p_identifier) {
        m_customIdentifier = p_identifier;
    }

    private @NonNull
    String baseUrl = "https://mobile.smartadserver.com";

    private @Nullable
    String manualBaseUrl = null;

    /**
     * A valid site ID has been provided for network configuration. MUST be > 0
     *
     * @return Site ID
     */
    public int getSiteId() {
        return m_siteId;
    }

    void setSiteId(int siteId) {
        this.m_siteId = siteId;
    }

    /**
     * A valid network ID has been provided for network configuration. MUST be > 0
     *
     * @return network ID
     */
    public int getNetworkId() {
        return networkId;
    }

    /**
     * which base URL currently used to call the Smart Ad Server API
     * This base can be set manually using setManualBaseUrl(), or automatically if the backend returns a custom URL
     * in the remote configuration JSON.
     * If none are set, it takes the default value https://mobile.smartadserver.com
     *
     * @return base Url
     */
    public @NonNull String getBaseUrl() {
        // The manual URL wins only when it is non-null and non-empty. Clearing it falls back to
        // the remote or default URL.
        return isUsingManualBaseUrl() ? manualBaseUrl : baseUrl;
    }

    /**
     * Set the base URL manually. Invalid URLs are ignored.
     *
     * @param p_manualBaseUrl : backend base Url
     */
    @Deprecated
    public void setBaseUrl(@Nullable String p_manualBaseUrl) {
        setManualBaseUrl(p_manualBaseUrl);
    }

    /**
     * The base URL to manually set. Invalid URLs are ignored.
     *
     * @param p_manualBaseUrl : backend base Url
     */
    public void setManualBaseUrl(@Nullable String p_manualBaseUrl) {
        // Null is accepted to clear the manual URL. An invalid URL is ignored and the previous
        // value kept.
        if (p_manualBaseUrl == null || URLUtil.isValidUrl(p_manualBaseUrl)) {
            manualBaseUrl = p_manualBaseUrl;
        }
    }

    /**
     * Indicate if a manual base URL has been set
     *
     * @return true if a manual base URL is used, false otherwise
     * @see SCSConfiguration#setManualBaseUrl(String)
     */
    public boolean isUsingManualBaseUrl() {
        return (manualBaseUrl != null && manualBaseUrl.length() > 0);
    }

    /**
     * Retrieve the user's identity.
     * @return user's identity (never null)
     */
    public @NonNull SCSIdentity getIdentity() {
        // Throws until an application context is known. A new SCSIdentity is built on every call.
        if (SCSUtil.getLastKnownApplicationContext() == null) {
            throw new IllegalStateException("Application context is null and was not initialized");
        }

        return new SCSIdentity(SCSUtil.getLastKnownApplicationContext(), getCustomIdentifier());
    }

    /**
     * A valid network ID has been provided for network configuration. MUST be > 0
     *
     * @param networkId
     */
    public void setNetworkId(int networkId) {
        // No range check here, unlike the remote update, which only accepts values above 0.
        this.networkId = networkId;
    }

    /**
     * network ID
     */
    private int networkId = 0;

    /**
     * Additional parameters for the ad call
     */
    @NonNull
    public Map<String, String> getAdCallAdditionalParametersGET() {
        // Returns the stored map itself, so changes made by callers affect later ad calls.
        return adCallAdditionalParametersGET;
    }

    @NonNull
    public Map<String, Object> getAdCallAdditionalParametersPOST() {
        return adCallAdditionalParametersPOST;
    }

    /**
     * a class of for all the possible error cases during the configuration
     */
    public class ConfigurationException extends RuntimeException {
        /**
         * constructor
         *
         * @param errorMessage
         */
        ConfigurationException(String errorMessage) {
            super(errorMessage);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SCSConfiguration)) {
            return false;
        } else {
            SCSConfiguration other = (SCSConfiguration) obj;
            // Compares the remote baseUrl field, not getBaseUrl(). manualBaseUrl, the additional
            // parameters and isDeprecated play no part. hashCode uses the same fields; keep both
            // in step.
            return this.m_loggingEnabled == other.m_loggingEnabled &&
                    this.m_allowAutomaticLocationDetection == other.m_allowAutomaticLocationDetection &&
                    (this.m_customLocation != null ? this.m_customLocation.equals(other.m_customLocation) : other.m_customLocation == null) &&
                    (this.m_customIdentifier != null ? this.m_customIdentifier.equals(other.m_customIdentifier) : other.m_customIdentifier == null) &&
                    (this.baseUrl != null ? this.baseUrl.equals(other.baseUrl) : other.baseUrl == null) &&
                    (this.m_siteId == other.m_siteId) &&
                    (this.networkId == other.networkId);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{m_loggingEnabled, m_allowAutomaticLocationDetection, m_customLocation, m_customIdentifier, baseUrl, m_siteId, networkId});
    }
}
