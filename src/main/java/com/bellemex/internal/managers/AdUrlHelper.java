package com.bellemex.internal.managers;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Build;

import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.PerfReq;
import com.bellemex.internal.util.EncryptionUtil;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * AdUrlHelper which allows to collect different dynamic and static parameters in order to build URL for content ad.
 */
public class AdUrlHelper {
    /**
     * Scheme, host and path form the base of every request URL; cacheRequestUrl combines them once
     * and the result is reused.
     */
    private static final String URL_SCHEME = "https";
    private static final String URL_AUTHORITY = "engine.bellemex.com";
    private static final String URL_PATH = "map/engine/sdk";
    public static final String URL_PARAMETER_ADSPACE_WIDTH = "adSpaceWidth";
    public static final String URL_PARAMETER_ADSPACE_WIDTH_SCALE_FACTOR = "adSpaceWidthScale";
    public static final String URL_PARAMETER_SID = "sid";
    public static final String URL_PARAMETER_VER = "ver";
    public static final String URL_PARAMETER_APP_ID = "appId";
    public static final String URL_PARAMETER_APP_VERSION = "appVersion";
    public static final String URL_PARAMETER_SCREEN_WIDTH = "screenWidthPx";
    public static final String URL_PARAMETER_SCREEN_HEIGHT = "screenHeightPx";
    public static final String URL_PARAMETER_COUNTRY_CODE = "countryCode";
    public static final String URL_PARAMETER_DEVICE_MANUFACTURER = "deviceManufacturer";
    public static final String URL_PARAMETER_DEVICE_OS_PLATFORM = "deviceOsPlatform";
    public static final String URL_PARAMETER_OPAERATOR = "operator";
    public static final String URL_PARAMETER_DEVICE_MODEL = "deviceModel";
    public static final String URL_PARAMETER_DEVICE_VERSION = "deviceVersion";
    public static final String URL_PARAMETER_DEVICE_LOCALE = "deviceLocale";
    public static final String URL_PARAMETER_COORDINATES = "coordinates";
    public static final String URL_PARAMETER_CONNECTION_TYPE = "connectionType";
    public static final String URL_PARAMETER_PLATFROM_DEVICE_ID = "androidId";
    public static final String URL_PARAMETER_PLATFROM_DEVICE_ID_REGULATED_MODE = "androidId.sha1";
    public static final String URL_PARAMETER_OPEN_UDID = "openUdid";
    public static final String URL_PARAMETER_OPEN_UDID_REGULATED_MODE = "openUdid.sha1";
    public static final String URL_PARAMETER_ADVERTISING_ID = "androidIdfa";
    public static final String URL_PARAMETER_DNT = "dnt";
    public static final String URL_PARAMETER_CELLID = "cellid";
    public static final String URL_PARAMETER_CELLLAC = "celllac";
    public static final String URL_PARAMETER_CELLPSC = "cellpsc";
    public static final String URL_PARAMETER_NEIGHBOUR_CELLS = "ncells";
    public static final String URL_PARAMETER_SSID = "ssid";
    public static final String URL_PARAMETER_BSSID = "bssid";
    public static final String URL_PARAMETER_NEIGHBOUR_WIFIS = "nwifis";
    public static final String URL_PARAMETER_PERFORMANCE_REQUEST_ID = "perf_reqid";
    public static final String URL_PARAMETER_PERFORMANCE_MEASUREMENT = "perf_ms";
    public static final String URL_PARAMETER_PERFORMANCE_STATUS = "perf_status";
    public static final String URL_PARAMETER_REQUIRES_HTTPS = "requireshttps";
    public static final String URL_PARAMETER_PREFETCH = "prefetch";
    public static final String URL_PARAMETER_DISABLED_DEVICE_CAPABILITIES = "ddc";
    /**
     * Null until the first setExtraURLParameter call, so getExtraURLParameters can return null and
     * every reader checks for it.
     */
    private Map<String, String> extraURLParams;
    /**
     * Sent on every request even when never set, so an unset width reaches the server as "0".
     */
    private int adSpaceWidthInDIP = 0;
    private final DeviceInfo deviceInfo;
    private final PerformanceMeasurementManager performanceMeasurer;
    private GeoInformationManager geoManager;
    private boolean isRegulatedModeEnabled;
    private Location currentUserLocation = null;
    private String sid;
    /**
     * Null or whitespace-only means the static part must be rebuilt on the next prepareRequestUrl
     * call.
     */
    private String preCachedRequestUrl = "";

    /**
     * Constructor which construct  new AdUrlHelper object.
     *
     * @param performanceMeasurer PerformanceMeasurementManager object to execute performance measurements.
     * @param deviceInfo DeviceInfo object which allows to access needed data about user's device.
     * @param sid String with 'setID' used for a different monetization environments.
     */
    public AdUrlHelper(PerformanceMeasurementManager performanceMeasurer, DeviceInfo deviceInfo, String sid) {
        this.performanceMeasurer = performanceMeasurer;
        this.deviceInfo = deviceInfo;
        this.sid = sid;
        geoManager = new GeoInformationManager(deviceInfo);
    }

    /**
     * This method adding url parameter with key and value into Uri.Builder object, if the given value is not blank.
     *
     * @param urlBuilder Uri.Builder object to append query parameter to.
     * @param key String with name of parameter.
     * @param value String with value of parameter.
     */
    private void addNonEmptyUrlParameter(Uri.Builder urlBuilder, String key, String value) {
        // Blank values are dropped rather than sent as empty, so the server sees the key as
        // absent.
        if (!StringUtils.isBlank(value)) {
            urlBuilder.appendQueryParameter(key, value);
        }
    }

    /**
     * This method appends all device static parameters and cache this url String object for future usage.
     *
     * @return String with URL which contains all needed static data about user.
     */
    private String cacheRequestUrl() throws UnsupportedEncodingException {
        // create path for the caching app requests
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme(URL_SCHEME).authority(URL_AUTHORITY).path(URL_PATH);
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_SID, sid);
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_VER, "4.9.1");
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_APP_ID, deviceInfo.getDeviceAppId());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_APP_VERSION, deviceInfo.getDeviceAppVersion());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_SCREEN_WIDTH, deviceInfo.getDeviceWidth());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_SCREEN_HEIGHT, deviceInfo.getDeviceHeight());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DEVICE_MANUFACTURER, deviceInfo.getDeviceManufacturer());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DEVICE_OS_PLATFORM, deviceInfo.getDeviceOSPlatfrom());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_OPAERATOR, deviceInfo.getDeviceOperator());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_COUNTRY_CODE, deviceInfo.getDeviceCountryCode());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DEVICE_MODEL, deviceInfo.getDeviceModel());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DEVICE_VERSION, deviceInfo.getDeviceVersion());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DEVICE_LOCALE, deviceInfo.getDeviceLocale());
        addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_CONNECTION_TYPE, deviceInfo.getDeviceConnectionType());
        // Exactly one identity branch applies: with Google Play the advertising id and dnt are
        // sent, without it only the platform id, never both.
        if (!deviceInfo.isGooglePlayAvailable()) {
            if (!StringUtils.isBlank(deviceInfo.getDevicePlatformID())) {
                // if the user have chosen the regulated mode of usage we must hash the DUID info, otherwise send it as it is
                if (isRegulatedModeEnabled) {
                    // The hashed id goes under its own key name, so hashed and raw values never
                    // share a parameter.
                    addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_PLATFROM_DEVICE_ID_REGULATED_MODE, EncryptionUtil.convertToSha1(deviceInfo.getDevicePlatformID()));
                } else {
                    addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_PLATFROM_DEVICE_ID, deviceInfo.getDevicePlatformID());
                }
            }
        }
        else {
            addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_ADVERTISING_ID, deviceInfo.getAdvertisingId());
            // Always sent when Google Play is available, because "true" and "false" are never
            // blank.
            addNonEmptyUrlParameter(urlBuilder, URL_PARAMETER_DNT, deviceInfo.isLimitAdTrackingEnabled() ? "true" : "false");
        }

        // This snapshot keeps the identity form chosen at build time; setRegulatedMode and
        // clearRequestCache clear it.
        return urlBuilder.build().toString();
    }

    /**
     * Getter for the user's current geo location as string.
     *
     * @return String with geo location.
     */
    private String getUserLocationAsString(Location location) {
        // Locale.ENGLISH keeps '.' as the decimal mark so the commas stay field separators; %f
        // gives six decimals, e.g. "59.329300,18.068600,25.000000".
        return String.format(
                Locale.ENGLISH,
                "%f,%f,%f",
                location.getLatitude(),
                location.getLongitude(),
                location.getAccuracy());
    }

    /**
     * This method appending all device dynamic parameters to URL String.
     *
     * @param context Application Context object to retrieve application information from.
     */
    private void prepareDynamicRequestValues(Uri.Builder urlBuilder, final Context context) {
        // collect and send the disabled capabilities for this operation
        String ddc = CapabilityManager.getDisabledDeviceCapabilities(context);
        // Relies on the capability list being non-null; an empty list adds no parameter.
        if (!ddc.equalsIgnoreCase("")) {
            urlBuilder.appendQueryParameter(URL_PARAMETER_DISABLED_DEVICE_CAPABILITIES, ddc);
        }

        // devices below API 21 ask for https content
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only devices below API 21 add requireshttps=1; newer ones omit the key entirely.
            urlBuilder.appendQueryParameter(URL_PARAMETER_REQUIRES_HTTPS, "1");
        }

        // append AdSpace width
        urlBuilder.appendQueryParameter(URL_PARAMETER_ADSPACE_WIDTH, "" + adSpaceWidthInDIP);
        urlBuilder.appendQueryParameter(URL_PARAMETER_ADSPACE_WIDTH_SCALE_FACTOR, "" + deviceInfo.getDeviceScalingFactorForDIP());

        // append the set performance measured request id and response RTT
        preparePerformanceRequestValues(urlBuilder);

        // if regulated mode is active , do not collect and send extra information
        if (!isRegulatedModeEnabled && urlBuilder != null) {
            // retrieving the user's current geo location and send it
            Location location = currentUserLocation;
            if (location != null) {
                urlBuilder.appendQueryParameter(URL_PARAMETER_COORDINATES, getUserLocationAsString(location));
            }

            // collect the available GSM cells around and send it for the request
            geoManager.appendGEOInformationIntoURL(urlBuilder);
        }
    }

    /**
     * This method adding the performance measurement parameters for the made call.
     *
     * @param builder Uri.Builder object to add the measured values to.
     */
    private void preparePerformanceRequestValues(Uri.Builder builder) {
        PerfReq perf = performanceMeasurer.getFinishedRequest();
        if (perf != null) {
            // RTT is sent only when positive and the request id only when non-blank, but status is
            // sent whenever a finished request exists, so getStatus must not return null.
            if (perf.getRTT() > 0) {
                builder.appendQueryParameter(URL_PARAMETER_PERFORMANCE_MEASUREMENT, String.valueOf(perf.getRTT()));
            }
            if (!StringUtils.isBlank(perf.getRequestId())) {
                builder.appendQueryParameter(URL_PARAMETER_PERFORMANCE_REQUEST_ID, perf.getRequestId());
            }
            builder.appendQueryParameter(URL_PARAMETER_PERFORMANCE_STATUS, perf.getStatus().toString());
        }
    }

    /**
     * Cleanup of the added extra URL parameters.
     */
    public void clearExtraURLParameters() {
        if (extraURLParams != null) {
            extraURLParams.clear();
        }
    }

    /**
     * Cleanup of the preCached request URL with given setId.
     *
     * @param sid String representing the new setId.
     */
    public void clearRequestCache(String sid) {
        // Null forces cacheRequestUrl to run again, so the new sid appears on the next prepared
        // URL.
        preCachedRequestUrl = null;
        this.sid = sid;
    }

    /**
     * Getter for the added Map with extra parameters.
     *
     * @return Map with the stored extra parameters.
     */
    public Map<String, String> getExtraURLParameters() {
        return extraURLParams;
    }

    /**
     * Main method for getting the request URL.
     *
     * @param context Application Context object to pass to internal methods.
     * @return String with the URL used for ad request.
     * @throws UnsupportedEncodingException thrown if the device does not support UTF-8.
     */
    public String prepareRequestUrl(final Context context) throws UnsupportedEncodingException {
        // should we cache the non changing values ?
        if (preCachedRequestUrl == null || preCachedRequestUrl.trim().length() < 1) {
            // Static values are read once here and reused until clearRequestCache runs.
            preCachedRequestUrl = cacheRequestUrl();
        }

        // create a URI out of the pre-built URL, with the static data
        Uri.Builder urlBuilder = Uri.parse(preCachedRequestUrl).buildUpon();

        // append the saved extra URL parameters to the created URL
        if (extraURLParams != null) {
            // HashMap order is unspecified, so extra parameters appear in no fixed order; they are
            // appended, so a key already present would appear twice.
            for (String key : extraURLParams.keySet()) {
                urlBuilder.appendQueryParameter(key, extraURLParams.get(key));
            }
        }
        // append the dynamic values for the call
        prepareDynamicRequestValues(urlBuilder, context);

        // return as string
        return urlBuilder.build().toString();
    }

    /**
     * Remove extra parameter with corresponding key.
     *
     * @param key String with the name corresponding to a value.
     * @return true, if the parameter was successfully removed, false, if the parameter was not found.
     */
    public boolean removeExtraURLParameter(String key) {
        boolean isRemovalSuccessful = false;

        // A missing map or a blank key returns false without touching the map.
        if (extraURLParams != null && !StringUtils.isBlank(key)) {
            if (extraURLParams.containsKey(key)) {
                extraURLParams.remove(key);
                isRemovalSuccessful = !extraURLParams.containsKey(key);
            }
        }

        return isRemovalSuccessful;
    }

    /**
     * Setter for the Banner ad space width set by the caller when using the SDK.
     *
     * @param adSpaceWidthInDIP int with the width in DIP metric.
     */
    public void setAdSpaceWidthInDIP(int adSpaceWidthInDIP) {
        this.adSpaceWidthInDIP = adSpaceWidthInDIP;
    }

    /**
     * Setter for current user location.
     *
     * @param location Location object with current user location coordinates.
     */
    public void setCurrentUserLocation(Location location) {
        currentUserLocation = location;
    }

    /**
     * Add extra parameter to the URL.
     *
     * @param key String with the name of the parameter.
     * @param value String with the value of the parameter.
     * @return boolean true, if the parameter was added successfully and that it is not blank, false if the given parameter is a reserved one.
     */
    public boolean setExtraURLParameter(String key, String value) {
        if (extraURLParams == null) {
            // The map is created even when the key is then rejected.
            extraURLParams = new HashMap();
        }

        // Only the key is validated; a blank or null value is stored as given.
        if (!(StringUtils.isBlank(key) || IOUtils.isReservedUrlParameter(key))) {
            extraURLParams.put(key, value);
            return true;
        }

        return false;
    }

    /**
     * Setter of regulated mode usage.
     *
     * @param isRegulatedModeEnabled boolean true if the user wants to use it.
     */
    public void setRegulatedMode(boolean isRegulatedModeEnabled) {
        this.isRegulatedModeEnabled = isRegulatedModeEnabled;
        preCachedRequestUrl = null;
        if (deviceInfo != null) {
            // Regulated mode is mirrored into deviceInfo so both objects agree; the cached URL is
            // rebuilt on the next request.
            deviceInfo.setRegulatedMode(isRegulatedModeEnabled);
        }
    }

    /**
     * Enum holding the prefetch status.
     */
    public enum URLPrefetchStatus {
        /**
         * Numeric codes: PREFETCH is 1, DIRECT is 0.
         */
        PREFETCH(1),
        DIRECT(0);

        private int status;

        private URLPrefetchStatus(int status) {
            this.status = status;
        }

        /**
         * @return the status criterion.
         */
        public int getStatus() {
            return status;
        }
    }

}
