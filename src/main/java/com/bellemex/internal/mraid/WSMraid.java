/*
 * Connects native ad state to the JavaScript mraid object in a WSWebView by building JavaScript
 * call strings and passing them to injectJavaScript. Static helpers turn enum constants into the
 * lowercase or camelCase names the script side uses, and reverse lookups turn script names back
 * into constants, falling back to a default. Expand, resize and orientation properties arrive from
 * the ad as URL query text and are parsed under their own lock objects, while the ad state and
 * expand state use the instance monitor. fireReadyEvent pushes viewable and DEFAULT state to the
 * script before it fires ready.
 */
package com.bellemex.internal.mraid;

import android.content.Context;
import android.text.TextUtils;

import com.bellemex.internal.util.DeviceFeatures;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.StringUtils;
import com.bellemex.internal.views.WSWebView;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * This class holds various mraid components and helps to communicate between
 * webview and all other components of ad
 */
public class WSMraid {

    // reference of webview in which current object will operate.
    private WSWebView adWebView;
    
    /**
     * Used to convert between device pixels and mraid points and to build DeviceFeatures.
     */
    private Context mraidContext;
    
    /**
     * Stays null until setDeviceFeatures runs, and each call replaces it.
     */
    private DeviceFeatures deviceFeatures;

    // Mraid data members
    private WSMraidOrientationProperties wsMraidOrientationProperties = null;
    /**
     * Both lists stay null until the first successful parse in setExpandProperties or
     * setResizeProperties.
     */
    private List<NameValuePair> expandProperties = null;
    private List<NameValuePair> resizeProperties = null;
    /**
     * Starts as LOADING; setState compares against this value to decide whether the script needs a
     * setState call.
     */
    private STATES adState = STATES.LOADING;
    private EXPAND_STATES adExpandState = EXPAND_STATES.NONE;
    private PLACEMENT_TYPES adPlacementType = PLACEMENT_TYPES.INLINE;

    // to lock synchronization.
    private final Object orientationSyncObject = new Object();
    /**
     * Expand and resize properties each have their own lock, so parsing one does not block readers
     * of the other or of the ad state.
     */
    private final Object expandSyncObject = new Object();
    private final Object resizeSyncObject = new Object();

    /**
     * Each constant maps to its lowercase name with underscores turned into hyphens, for example
     * TOP_LEFT becomes "top-left".
     */
    public static enum RESIZE_CUSTOM_CLOSE_POSITION {
        TOP_LEFT, TOP_RIGHT, TOP_CENTER, CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER;
    }

    public static enum RESIZE_PROPERTIES {
        WIDTH, HEIGHT, CUSTOM_CLOSE_POSITION, OFFSET_X, OFFSET_Y, ALLOW_OFF_SCREEN
    }

    public static enum MAX_SIZE {
        WIDTH, HEIGHT
    }

    public static enum SCREEN_SIZE {
        WIDTH, HEIGHT
    }

    public static enum DEFAULT_POSITION {
        X, Y, WIDTH, HEIGHT
    }

    public static enum CALENDAR_EVENT_PARAMETERS {
        DESCRIPTION, LOCATION, SUMMARY, START, END, REMINDER, STATUS, FREEBUSY, RECURRENCE
    }

    public static enum CURRENT_POSITION {
        X, Y, WIDTH, HEIGHT
    }

    public static enum EXPAND_STATES {
        NONE, WITH_URL, WITHOUT_URL
    }

    public static enum FEATURES {
        SMS, PHONE, CALENDAR, STORE_PICTURE, INLINE_VIDEO
    }

    public static enum FORCE_ORIENTATION_PROPERTIES {
        PORTRAIT, LANDSCAPE, NONE
    }

    public static enum EVENTS {
        READY, ERROR, STATE_CHANGE, VIEWABLE_CHANGE, CALENDAR_EVENT_ADDED, PICTURE_ADDED, SIZE_CHANGE
    }

    public static enum EXPAND_PROPERTIES {
        WIDTH, HEIGHT, USE_CUSTOM_CLOSE, IS_MODAL
    }

    public static enum ORIENTATION_PROPERTIES {
        ALLOW_ORIENTATION_CHANGE, FORCE_ORIENTATION
    }

    public static enum PLACEMENT_TYPES {
        INLINE, INTERSTITIAL
    }

    public static enum STATES {
        LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN
    }

    public WSMraid(Context context, WSWebView webView) {
        this.mraidContext = context;
        this.adWebView = webView;
        wsMraidOrientationProperties = new WSMraidOrientationProperties();
    }

    /**
     * The static name helpers hold no state; their synchronized modifier locks on the class, not
     * on an instance.
     */
    public static synchronized String getCalendarEventParametersName(CALENDAR_EVENT_PARAMETERS field) {
        return field.toString().toLowerCase();
    }

    public static synchronized String getCurrentPositionName(CURRENT_POSITION field) {
        return field.toString().toLowerCase();
    }

    public static synchronized String getDefaultPositionName(DEFAULT_POSITION field) {
        return field.toString().toLowerCase();
    }

    /**
     * Names not special-cased are the lowercased constant, so SMS gives "sms", while PHONE gives
     * "tel".
     */
    public static synchronized String getFeatureName(FEATURES feature) {
        String featureName = feature.toString().toLowerCase();
        switch (feature) {
            case PHONE:
                featureName = "tel";
                break;
            case STORE_PICTURE:
                featureName = "storePicture";
                break;
            case INLINE_VIDEO:
                featureName = "inlineVideo";
            default:
                break;
        }
        return featureName;
    }

    /**
     * The match is exact and case-sensitive against "portrait", "landscape" or "none", so null,
     * "Portrait" or any unknown text all yield NONE.
     */
    public static synchronized FORCE_ORIENTATION_PROPERTIES getForceOrientationPropertiesByName(String name) {
        if (name != null) {
            for (FORCE_ORIENTATION_PROPERTIES orientation : FORCE_ORIENTATION_PROPERTIES.values()) {
                if (getForceOrientationPropertiesName(orientation).equals(name)) {
                    return orientation;
                }
            }
        }
        return FORCE_ORIENTATION_PROPERTIES.NONE;
    }

    public static synchronized String getForceOrientationPropertiesName(FORCE_ORIENTATION_PROPERTIES orientation) {
        return orientation.toString().toLowerCase();
    }

    public static synchronized String getMaxSizeName(MAX_SIZE field) {
        return field.toString().toLowerCase();
    }

    public static synchronized String getOrientationPropertiesName(ORIENTATION_PROPERTIES field) {
        String orientationPropertyName = field.toString().toLowerCase();
        switch (field) {
            case ALLOW_ORIENTATION_CHANGE:
                orientationPropertyName = "allowOrientationChange";
                break;
            case FORCE_ORIENTATION:
                orientationPropertyName = "forceOrientation";
            default:
                break;
        }
        return orientationPropertyName;
    }

    /**
     * For example "bottom-center" yields BOTTOM_CENTER; null or unmatched text yields TOP_RIGHT,
     * which is also where the resize popup puts the close button by default.
     */
    public static synchronized RESIZE_CUSTOM_CLOSE_POSITION getResizeCustomClosePositionByName(String pos) {
        if (pos != null) {
            for (RESIZE_CUSTOM_CLOSE_POSITION resize : RESIZE_CUSTOM_CLOSE_POSITION.values()) {
                if (getResizeCustomClosePositionName(resize).equals(pos)) {
                    return resize;
                }
            }
        }
        return RESIZE_CUSTOM_CLOSE_POSITION.TOP_RIGHT;
    }

    public static synchronized String getResizeCustomClosePositionName(RESIZE_CUSTOM_CLOSE_POSITION position) {
        return position.toString().toLowerCase().replace("_", "-");
    }

    /**
     * WIDTH and HEIGHT stay "width" and "height"; ALLOW_OFF_SCREEN maps to "allowOffscreen" with a
     * lowercase s.
     */
    public static synchronized String getResizePropertiesName(RESIZE_PROPERTIES property) {
        String resizePropertyName = property.toString().toLowerCase();
        switch (property) {
            case CUSTOM_CLOSE_POSITION:
                resizePropertyName = "customClosePosition";
                break;
            case OFFSET_X:
                resizePropertyName = "offsetX";
                break;
            case OFFSET_Y:
                resizePropertyName = "offsetY";
                break;
            case ALLOW_OFF_SCREEN:
                resizePropertyName = "allowOffscreen";
                break;
            default:
                break;
        }
        return resizePropertyName;
    }

    public static synchronized String getScreenSizeName(SCREEN_SIZE field) {
        return field.toString().toLowerCase();
    }

    /**
     * Only PORTRAIT or LANDSCAPE is ever returned, never NONE, so an unknown code still gives a
     * concrete orientation.
     */
    public FORCE_ORIENTATION_PROPERTIES convertAndroidOrientationValueIntoMraidOrientation(int deviceOrientation) {
        if ((deviceOrientation == 9) || (deviceOrientation == 1)) { // 9 and 1
                                                                    // are
                                                                    // portrait
                                                                    // orientation
                                                                    // values
            return FORCE_ORIENTATION_PROPERTIES.PORTRAIT;
        }
        else { // every other value is treated as landscape
            return FORCE_ORIENTATION_PROPERTIES.LANDSCAPE;
        }

    }

    /**
     * String.valueOf turns a null argument into the text "null"; single quotes get a backslash so
     * the text stays inside its JavaScript string literal, for example can't becomes can\'t.
     */
    public void fireErrorEvent(String message, String action) {
        adWebView.injectJavaScript("mraid.fireErrorEvent('" + String.valueOf(message).replace("'", "\\'")
                + "', '" + String.valueOf(action).replace("'", "\\'") + "');");
    }

    /**
     * The method name is inserted unquoted, so it must be a valid function name on the mraid
     * object.
     */
    public void fireMraidEvent(String methodName) {
        adWebView.injectJavaScript("mraid." + methodName + "();");
    }

    /**
     * The float is appended in Java's own format, so 1.5f produces mraid.name(1.5);.
     */
    public void fireMraidEvent(String methodName, float value) {
        adWebView.injectJavaScript("mraid." + methodName + "(" + value + ");");
    }

    public void fireMraidEvent(String methodName, String value) {
        // The value must be non-null, since replace is called on it directly.
        value = value.replace("'", "\\'"); // escape single quote.
        adWebView.injectJavaScript("mraid." + methodName + "('" + value + "');");
    }

    /**
     * Each item is quoted, for example ["a", "b"] produces mraid.name('a' , 'b');; a blank method
     * name, a null list or a join that comes out blank injects nothing.
     */
    public void fireMraidEvent(String methodName, List<String> parameter) {

        if ((StringUtils.isBlank(methodName)) || (parameter == null)) {
            return;
        }

        String str = TextUtils.join("' , '", parameter);
        if(StringUtils.isBlank(str)){
        	return;
        }
        str = "'" + str + "'";
        adWebView.injectJavaScript("mraid." + methodName + "(" + str + ");");
    }

    /**
     * Viewable is pushed first, then the state; setState only notifies the script if the state was
     * not already DEFAULT, and the ready event fires last.
     */
    public void fireReadyEvent() {
        this.setViewable(true);
        this.setState(STATES.DEFAULT);
        String eventName = this.getEventName(EVENTS.READY);
        adWebView.injectJavaScript("mraid.fireEvent('" + eventName + "');");
    }

    public void fireSizeChangeEvent(int width, int height) {
        // Width and height arrive in device pixels and go to the script in mraid points.
        width = IOUtils.convertDevicePixelToMraidPoint(width, mraidContext);
        height = IOUtils.convertDevicePixelToMraidPoint(height, mraidContext);
        adWebView.injectJavaScript("mraid.fireSizeChangeEvent(" + width + ", "
                + height + ");");
    }

    /**
     * STATE_CHANGE and VIEWABLE_CHANGE get camelCase names; the rest are lowercased as is, so
     * READY gives "ready".
     */
    private String getEventName(EVENTS event) {
        String eventName = event.toString().toLowerCase();
        switch (event) {
            case STATE_CHANGE:
                eventName = "stateChange";
                break;
            case VIEWABLE_CHANGE:
                eventName = "viewableChange";
                break;
            default:
                break;
        }

        return eventName;
    }

    public List<NameValuePair> getExpandProperties() {
        synchronized (expandSyncObject) {
            // Returns the stored list object itself under the lock; it is null until a parse has
            // succeeded.
            return expandProperties;
        }
    }

    /**
     * Gets the current expand state of the ad.
     * 
     * @return the expand state of the ad.
     */
    public synchronized EXPAND_STATES getExpandState() {
        return adExpandState;
    }

    public WSMraidOrientationProperties getOrientationProperties() {
        synchronized (orientationSyncObject) {
            // Returns the same properties object that setOrientationProperties and
            // resetOrientationProperties write into.
            return wsMraidOrientationProperties;
        }
    }

    public PLACEMENT_TYPES getPlacementType() {
        // Defaults to INLINE until setPlacementType is called.
        return adPlacementType;
    }

    public List<NameValuePair> getResizeProperties() {
        synchronized (resizeSyncObject) {
            return resizeProperties;
        }
    }
    public STATES getState() {
        synchronized (this) {
            return adState;
        }
    }

    public String getVersion() {
        // Reports MRAID version "2.0" as a fixed string.
        return "2.0";
    }
    
    public void onViewableChange(Boolean viewable) {

        // Produces, for example, mraid.fireChangeEvent('viewableChange', 'true'); viewable must be
        // non-null because toString is called on it.
        String injectedStr = "mraid.fireChangeEvent('" + getEventName(EVENTS.VIEWABLE_CHANGE) + "', '"
                + viewable.toString() + "')";
        adWebView.injectJavaScript(injectedStr);
    }

    public void resetOrientationProperties() {
        // Restores the defaults: no forced orientation, and orientation changes allowed.
        wsMraidOrientationProperties.forceOrientation = FORCE_ORIENTATION_PROPERTIES.NONE;
        wsMraidOrientationProperties.allowOrientationChange = true;
    }

    /**
     * It creates an instance of DeviceFeatures and populates supported features in
     * mraid.
     */
    public synchronized void setDeviceFeatures() {
        // Builds a fresh DeviceFeatures on every call, then injects one setSupports call per
        // FEATURES constant, for example mraid.setSupports("tel", true);.
        deviceFeatures = new DeviceFeatures(mraidContext);

        for (FEATURES temp : FEATURES.values()) {
            String featureName = getFeatureName(temp);
            boolean isSupport = deviceFeatures.isFeatureSupported(temp);
            adWebView.injectJavaScript("mraid.setSupports(\"" + featureName + "\", " + isSupport
                    + ");");
        }
    }

    public void setExpandProperties(String expandProperties) {
        synchronized (expandSyncObject) {
            try {
                // A placeholder URL prefix lets URI and URLEncodedUtils split the query, so
                // "width=320&height=50" becomes the pairs (width, 320) and (height, 50); if
                // parsing throws, the earlier list is kept.
                this.expandProperties = URLEncodedUtils.parse(
                        new URI("http://expand.properties?" + expandProperties), "UTF-8");
            }
            catch (Exception e) {
                /*
                 * fail silently
                 */
            }
        }
    }

    /**
     * Sets the current expand state of the ad.
     * 
     * @param adExpandState
     *            The expand state to set for the ad.
     */
    public synchronized void setExpandState(EXPAND_STATES adExpandState) {
        this.adExpandState = adExpandState;
    }

    public void setOrientationProperties(String orientationProperties) {
        synchronized (orientationSyncObject) {
            try {
                // Only keys that appear are applied, so the other orientation field keeps its
                // previous value.
                List<NameValuePair> orientationList = URLEncodedUtils.parse(new URI(
                        "http://orientation.properties?" + orientationProperties), "UTF-8");
                if (orientationList != null) {
                    for (NameValuePair pair : orientationList) {

                        // Key names are compared ignoring case, but the forceOrientation value
                        // goes through the case-sensitive lookup.
                        if (pair.getName().equalsIgnoreCase(
                                getOrientationPropertiesName(ORIENTATION_PROPERTIES.ALLOW_ORIENTATION_CHANGE))) {

                            // Boolean.parseBoolean gives true only for "true" in any case; any
                            // other value, including an empty one, gives false.
                            wsMraidOrientationProperties.allowOrientationChange = Boolean
                                    .parseBoolean(pair.getValue());
                        }

                        else if (pair.getName().equalsIgnoreCase(
                                getOrientationPropertiesName(ORIENTATION_PROPERTIES.FORCE_ORIENTATION))) {

                            String str = pair.getValue();

                            // An empty or missing forceOrientation value leaves the current
                            // setting unchanged, while an unknown non-empty value resets it to
                            // NONE.
                            if ((str != null) && (str.length() > 0)) {
                                wsMraidOrientationProperties.forceOrientation = getForceOrientationPropertiesByName(str);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                /*
                 * fail silently
                 */
            }
        }
    }

    /**
     * Sets the current placement type for the ad.
     * 
     * @param adPlacementType
     *            The placement type to set for the ad.
     */
    public void setPlacementType(PLACEMENT_TYPES adPlacementType) {
        // Written without any lock, unlike the state fields.
        this.adPlacementType = adPlacementType;
    }

    public void setResizeProperties(String resizeProperties) {
        synchronized (resizeSyncObject) {
            try {
                // Parsed the same way as setExpandProperties; interpreting the pairs is left to
                // the caller of getResizeProperties.
                this.resizeProperties = URLEncodedUtils.parse(
                        new URI("http://resize.properties?" + resizeProperties), "UTF-8");
            }
            catch (Exception e) {
                /*
                 * fail silently
                 */
            }
        }
    }

    public void setState(final STATES state) {
        synchronized (this) {
            // The script is notified only on a real change, so repeated calls with the same state
            // inject nothing, yet the stored value is still written.
            if (adState != state) {
                adWebView.injectJavaScript("mraid.setState('" + state.toString().toLowerCase()
                        + "')");
            }
            // This nested block takes the same monitor already held, which Java allows because
            // monitors are reentrant.
            synchronized (this) {
                adState = state;
            }
        }
    }

    public void setViewable(Boolean viewable) {
        // Sends the flag as a quoted string, for example mraid.setViewable('true').
        adWebView.injectJavaScript("mraid.setViewable('" + viewable.toString() + "')");
    }

    public void useCustomClose(Boolean shouldUseCustomClose) {
        // Unlike setViewable, the boolean goes in unquoted, for example
        // mraid.useCustomClose(false);.
        adWebView.injectJavaScript("mraid.useCustomClose(" + shouldUseCustomClose + ");");
    }
}
