/*
 * Shows ad markup in a WebView set up for JavaScript, DOM storage, geolocation and autoplay, and
 * sends clicked links to calendar callbacks, native apps, an external browser or an in-app
 * browser. Page load callbacks drive the MRAID work. When MRAID support is flagged, onPageStarted
 * creates a fresh WSMraid, and onPageFinished pushes the screen and max sizes into the page before
 * firing the ready event. All script sent to the page goes through injectJavaScript, which posts a
 * javascript: URL onto the Handler created during construction. The width and height stored by
 * setViewSize feed the layout, size-change events and the fallback ad size. cleanUp detaches the
 * clients and listeners and nulls the context, device info and MRAID object.
 */
package com.bellemex.internal.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellemex.AdSpace;
import com.bellemex.internal.browser.NavigationEventListener;
import com.bellemex.internal.browser.StateEventListener;
import com.bellemex.internal.browser.WSInternalBrowser;
import com.bellemex.internal.browser.WSInternalBrowserException;
import com.bellemex.internal.browser.WSInternalBrowserFactory;
import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.capability.PermissionResultCallBlock;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.interfaces.ModalViewEventListener;
import com.bellemex.internal.interfaces.WSWebViewEventListener;
import com.bellemex.internal.mraid.WSMraid;
import com.bellemex.internal.mraid.WSMraid.CURRENT_POSITION;
import com.bellemex.internal.mraid.WSMraid.DEFAULT_POSITION;
import com.bellemex.internal.mraid.WSMraid.EXPAND_STATES;
import com.bellemex.internal.mraid.WSMraid.MAX_SIZE;
import com.bellemex.internal.mraid.WSMraid.PLACEMENT_TYPES;
import com.bellemex.internal.mraid.WSMraid.SCREEN_SIZE;
import com.bellemex.internal.mraid.WSMraid.STATES;
import com.bellemex.internal.util.IOUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Class for internal usages. Loads ads into a web view.
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public final class WSWebView extends WebView {
    private static final String PARAMETER_VALUE_TRUE = "TRUE";
    /**
     * Number of space-separated words, an event id and an event name, that a calendar comment must
     * hold before the click is published.
     */
    private static final int REQUIRED_CALENDAR_URL_COUNT = 2;
    private static final String PARAMETER_VALUE_YES = "YES";
    /**
     * Style attribute passed to the WebView constructor by the shorter constructors.
     */
    private final static int DEFAULT_STYLE = 0;
    /**
     * Last size given to setViewSize. It is also the fallback size for MRAID positions when the ad
     * space measures zero.
     */
    private int width;
    private int height;
    /**
     * Created in initAdWebView with no explicit Looper, so it runs on the constructing thread's
     * looper. Script injection and modal-view callbacks are all posted through it.
     */
    private Handler webViewUIHandler;
    private ModalViewEventListener modalViewEventListener;
    private WSInternalBrowser wsInternalBrowser;
    private WSWebViewEventListener wsWebViewEventListener;
    /**
     * Gates the MRAID work. It is set by setMraidCompliancy and cleared by resetWSWebView.
     */
    private boolean isMRAIDSupported = false;
    private boolean isModalChildViewShowing = false;
    private Context context;
    private DeviceInfo deviceInfo;
    private WSMraid wsMraid;
    /**
     * Handed to the parent's requestDisallowInterceptTouchEvent on every move event.
     */
    private boolean disableTouchTheftFlag;
    /**
     * Initial zoom passed to setInitialScale. Only the three-argument setViewSize changes it, so
     * it stays 0 otherwise, which WebView treats as its default scale.
     */
    private int scale;
    /**
     * URL of the load that most recently started. Both page callbacks use it to skip MRAID setup
     * and load events for about:blank.
     */
    private String mWebViewUrl = null;
    /**
     * True while a runtime location request is pending, so the prompt handler does not deny before
     * the user has answered.
     */
    private boolean isLocationPermissionRequested;

    public WSWebView(Context context, DeviceInfo deviceInfo) {
        this(context, null, deviceInfo);
    }

    public WSWebView(Context context, AttributeSet attrs, DeviceInfo deviceInfo) {
        this(context, attrs, DEFAULT_STYLE, deviceInfo);
    }

    /**
     * Every constructor ends here. The context and device info are stored before initAdWebView
     * applies the settings and clients.
     */
    public WSWebView(Context context, AttributeSet attrs, int defStyle, DeviceInfo deviceInfo) {
        super(context, attrs, defStyle);
        this.context = context;
        this.deviceInfo = deviceInfo;
        initAdWebView();
    }

    @TargetApi(19)
    private void enableDebuggingOnWebView() {
    }

    /**
     * Gives the ad space's screen position with the status bar height subtracted from y. An ad at
     * screen y 300 with a 75 px status bar reports y 225.
     */
    private int[] getAdDefaultLocation(AdSpace adSpace) {
        int[] adLocation = { 0, 0 };
        adSpace.getLocationOnScreen(adLocation);
        adLocation[1] -= deviceInfo.getStatusBarHeight();
        return adLocation;
    }

    /**
     * Falls back to this view's stored size separately on each axis when the ad space reports
     * zero, as it does before layout. A 0x250 ad space with a stored width of 320 gives 320x250.
     */
    private int[] getAdDefaultSize(AdSpace adSpace) {
        int[] adSize = { 0, 0 };
        adSize[0] = adSpace.getWidth();
        adSize[1] = adSpace.getHeight();

        adSize[0] = adSize[0] == 0 ? width : adSize[0];
        adSize[1] = adSize[1] == 0 ? height : adSize[1];
        return adSize;
    }

    private void publishCalendarAdClicked(String eventId, String eventName) {
        if (wsWebViewEventListener != null) {
            wsWebViewEventListener.onCalendarAdClicked(eventId, eventName);
        }
    }

    private void publishUrlLoaded() {
        if (wsWebViewEventListener != null) {
            wsWebViewEventListener.onUrlFullyLoaded();
        }
    }

    /**
     * Order matters here. The in-app browser is destroyed and loading stopped first, then pending
     * injected scripts and modal callbacks are removed from the handler, and only then are the
     * clients detached.
     */
    public void cleanUp() {
        if (wsInternalBrowser != null) {
            wsInternalBrowser.destroy();
        }
        this.stopLoading();
        webViewUIHandler.removeCallbacksAndMessages(null);
        this.setWebViewClient(null);
        this.setWebChromeClient(null);
        this.wsWebViewEventListener = null;
        this.modalViewEventListener = null;
        // Clears the page after the clients are removed, so the about:blank load no longer reaches
        // AdWebViewClient.
        this.loadUrl("about:blank");
        // After this, the MRAID getters fall back to their defaults because they check wsMraid for
        // null.
        context = null;
        deviceInfo = null;
        wsMraid = null;
    }

    /**
     * Passing true stops parent containers such as scroll views from intercepting drags over the
     * ad; see onTouchEvent.
     */
    public void disableParentTouchTheft(boolean disable) {
        this.disableTouchTheftFlag = disable;
    }

    /**
     * Sends the stored width and height as set by setViewSize.
     */
    public void fireMraidSizeChangeEvent() {
        if (isMRAIDSupported) {
            wsMraid.fireSizeChangeEvent(width, height);
        }
    }

    /**
     * Needs wsMraid to be non-null, which only happens once onPageStarted has run with MRAID
     * support on.
     */
    public List<NameValuePair> getMraidExpandProperties() {
        return wsMraid.getExpandProperties();
    }

    /**
     * This getter and the next three return fixed defaults (NONE, INLINE, LOADING and an empty
     * version) when no WSMraid exists.
     */
    public EXPAND_STATES getMraidExpandState() {
        EXPAND_STATES expandState = EXPAND_STATES.NONE;
        if (wsMraid != null) {
            expandState = wsMraid.getExpandState();
        }
        return expandState;
    }

    public PLACEMENT_TYPES getMraidPlacementType() {
        PLACEMENT_TYPES placementType = PLACEMENT_TYPES.INLINE;
        if (wsMraid != null) {
            placementType = wsMraid.getPlacementType();
        }
        return placementType;
    }

    public STATES getMraidState() {
        STATES state = STATES.LOADING;
        if (wsMraid != null) {
            state = wsMraid.getState();
        }
        return state;
    }

    public String getSupportedMraidVersion() {
        String version = "";
        if (wsMraid != null) {
            version = wsMraid.getVersion();
        }
        return version;
    }

    public WSMraid getWSMraid() {
        return wsMraid;
    }

    public int getWSWebViewHeight() {
        return this.height;
    }

    public int getWSWebViewWidth() {
        return this.width;
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    protected void initAdWebView() {
        webViewUIHandler = new Handler();
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setDomStorageEnabled(true);

        // The universal file-access setting exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        enableDebuggingOnWebView();
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setGeolocationEnabled(true);
        this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.setWebViewClient(new AdWebViewClient());
        this.setWebChromeClient(new AdWebChromeClient());
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not just
        // this one.
        this.resumeTimers();
        // Consuming long clicks keeps the WebView from starting its own long-press handling over
        // the ad.
        this.setOnLongClickListener(new WSWebViewLongClickHandler());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content. Layering is also
            // switched to software from this level on.
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Callers on any thread end up running loadUrl on the handler's thread. Scripts run in the
     * order they were posted and against whatever page is loaded at run time.
     */
    public synchronized void injectJavaScript(final String scriptToInject) {
        Runnable scriptsInjectingRunnable = new Runnable() {
            @Override
            public void run() {
                WSWebView.this.loadUrl("javascript:" + scriptToInject);
            }
        };
        webViewUIHandler.post(scriptsInjectingRunnable);
    }

    public boolean isModalChildViewShowing() {
        return isModalChildViewShowing;
    }

    public void notifyMraidStateChange(STATES state) {
        if (wsMraid != null) {
            this.wsMraid.setState(state);
        }
    }

    public void notifyViewableStateChanged(boolean state) {
        if (wsMraid != null) {
            this.wsMraid.setViewable(state);
        }
    }

    /**
     * The display size changes on rotation, so the MRAID max size is recomputed and pushed again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isMRAIDSupported) {
            setMraidMaxSize();
        }
    }

    public void onMraidError(final String action, final String message) {
        if (wsMraid != null) {
            this.wsMraid.fireErrorEvent(action, message);
        }
    }

    /**
     * Only move events touch the parent. With the flag false, the parent is explicitly allowed to
     * intercept again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(disableTouchTheftFlag);
            }
        }
        return super.onTouchEvent(event);
    }

    public void resetMraidOrientationProperties() {
        if (wsMraid != null) {
            wsMraid.resetOrientationProperties();
        }
    }

    /**
     * Clears only the two flags. Any existing WSMraid object is kept.
     */
    public void resetWSWebView() {
        this.isMRAIDSupported = false;
        this.isModalChildViewShowing = false;
    }

    public void setModalChildViewShowing(boolean isModalChild) {
        this.isModalChildViewShowing = isModalChild;
    }

    public void setModalViewEventListener(ModalViewEventListener modalViewEventListener) {
        this.modalViewEventListener = modalViewEventListener;
    }

    public void setMraidCompliancy(boolean isMraidSupported) {
        this.isMRAIDSupported = isMraidSupported;
    }

    /**
     * Each pixel value is converted to MRAID points with IOUtils and stored as a string, and the
     * JSON is passed to mraid.setCurrentPosition inside single quotes. Any exception, such as a
     * null deviceInfo, is swallowed and nothing is injected.
     */
    public void setMraidCurrentPosition(AdSpace adSpace) {
        if (isMRAIDSupported) {
            try {
                JSONObject jsoPos = new JSONObject();
                int[] adLocation = getAdDefaultLocation(adSpace);
                int[] adSize = getAdDefaultSize(adSpace);
                jsoPos.put(WSMraid.getCurrentPositionName(CURRENT_POSITION.X), String.valueOf(IOUtils
                        .convertDevicePixelToMraidPoint(adLocation[0], context)));
                jsoPos.put(WSMraid.getCurrentPositionName(CURRENT_POSITION.Y), String.valueOf(IOUtils
                        .convertDevicePixelToMraidPoint(adLocation[1], context)));
                jsoPos.put(WSMraid.getCurrentPositionName(CURRENT_POSITION.WIDTH),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adSize[0], context)));
                jsoPos.put(WSMraid.getCurrentPositionName(CURRENT_POSITION.HEIGHT),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adSize[1], context)));
                injectJavaScript("mraid.setCurrentPosition('" + jsoPos.toString() + "');");
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Uses the same location and size helpers as setMraidCurrentPosition, so both report identical
     * numbers at a given moment. They differ only in key names and the JavaScript function called.
     */
    public void setMraidDefaultPosition(AdSpace adSpace) {
        if (isMRAIDSupported) {
            try {
                JSONObject jsonObj = new JSONObject();
                int[] adLocation = getAdDefaultLocation(adSpace);
                int[] adSize = getAdDefaultSize(adSpace);
                jsonObj.put(WSMraid.getDefaultPositionName(DEFAULT_POSITION.X),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adLocation[0], context)));
                jsonObj.put(WSMraid.getDefaultPositionName(DEFAULT_POSITION.Y),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adLocation[1], context)));
                jsonObj.put(WSMraid.getDefaultPositionName(DEFAULT_POSITION.WIDTH),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adSize[0], context)));
                jsonObj.put(WSMraid.getDefaultPositionName(DEFAULT_POSITION.HEIGHT),
                        String.valueOf(IOUtils.convertDevicePixelToMraidPoint(adSize[1], context)));
                injectJavaScript("mraid.setDefaultPosition('" + jsonObj.toString() + "');");
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Needs a non-null wsMraid, as getMraidExpandProperties does.
     */
    public void setMraidExpandProperties(String expandProperties) {

        wsMraid.setExpandProperties(expandProperties);
    }

    public void setMraidExpandState(EXPAND_STATES state) {
        if (wsMraid != null) {
            wsMraid.setExpandState(state);
        }
    }

    /**
     * Height is the device height string parsed to int minus the status bar: 1920 minus 75 gives
     * 1845 px before point conversion. A non-numeric height throws, is caught, and nothing is
     * injected. This method does not check isMRAIDSupported itself.
     */
    public void setMraidMaxSize() {
        try {
            JSONObject maxSizeJSO = new JSONObject();
            int width = deviceInfo.getContentDisplayWidth();
            int height = Integer.parseInt(deviceInfo.getDeviceHeight()) - deviceInfo.getStatusBarHeight();
            maxSizeJSO.put(WSMraid.getMaxSizeName(MAX_SIZE.WIDTH),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(width, context)));
            maxSizeJSO.put(WSMraid.getMaxSizeName(MAX_SIZE.HEIGHT),
                    String.valueOf(IOUtils.convertDevicePixelToMraidPoint(height, context)));
            injectJavaScript("mraid.setMaxSize('" + maxSizeJSO.toString() + "');");
        } catch (Exception ignored) {

        }
    }

    public void setMraidPlacementType(PLACEMENT_TYPES placementType) {
        if (wsMraid != null) {
            wsMraid.setPlacementType(placementType);
        }
    }

    /**
     * Needs layout params to exist already, since getLayoutParams returns null on a view that has
     * none. Reapplies whatever scale was last stored.
     */
    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
        ViewGroup.LayoutParams layoutparams = getLayoutParams();
        layoutparams.width = this.width;
        layoutparams.height = this.height;
        this.setLayoutParams(layoutparams);
        setInitialScale(scale);
    }

    /**
     * The aspectRatio argument becomes the stored initial scale, which the two-argument overload
     * also reuses afterwards.
     */
    public void setViewSize(int width, int height, int aspectRatio) {
        this.width = width;
        this.height = height;
        this.scale = aspectRatio;
        ViewGroup.LayoutParams layoutparams = getLayoutParams();
        layoutparams.width = this.width;
        layoutparams.height = this.height;
        this.setLayoutParams(layoutparams);
        setInitialScale(this.scale);
    }

    public void setWSWebViewEventListener(WSWebViewEventListener wsWebViewEventListener) {
        this.wsWebViewEventListener = wsWebViewEventListener;
    }

    private class AdWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // From Android M, the prompt is granted at once if the capability is already
            // permitted. It is denied at once only when no request is pending. If
            // onPermissionRequested has set the flag, the answer is left to perform.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CapabilityManager.isFineLocationCapabilityPermitted(context, new PermissionResultCallBlock() {
                    @Override
                    public void perform(int requestCode, String[] permissions, int[] grantResults) {
                        // The flag is cleared first. The prompt is granted only for request code 2
                        // with a first grant result of PERMISSION_GRANTED, and any other result
                        // denies. The last invoke argument false means the decision is not
                        // retained.
                        isLocationPermissionRequested = false;
                        if (requestCode == 2 && grantResults.length > 0) {
                            if (grantResults[0] == context.getPackageManager().PERMISSION_GRANTED) {
                                callback.invoke(origin, true, false); // permission is granted
                                return;
                            }
                        }

                        callback.invoke(origin, false, false); // permission not granted
                    }

                    @Override
                    public void onPermissionRequested() {
                        isLocationPermissionRequested = true;
                    }

                }, true)) {
                    callback.invoke(origin, true, false);
                } else if (!isLocationPermissionRequested) {
                    callback.invoke(origin, false, false); // permission not granted
                }
            } else { // no runtime permissions before Android M
                // Before M, location permission is settled at install time, so the check answers
                // the prompt directly.
                callback.invoke(origin, CapabilityManager.isFineLocationCapabilityPermitted(context), false);
            }
        }
    }

    private class AdWebViewClient extends WebViewClient {
        /**
         * Set in onPageStarted and cleared in onPageFinished, so the post-load work runs at most
         * once per started load even if the finish callback repeats.
         */
        boolean hasPageLoadingStated;

        private boolean handleCalendarComment(String url) {

            if (url.contains("/*SDK Calendar ")) {
                int calendarCommentStartIndex = url.lastIndexOf("/*SDK Calendar");

                String commentWithParameter = url.substring(calendarCommentStartIndex).replace("/*SDK Calendar ", "")
                        .replace("*/", "");
                String eventParameters[] = commentWithParameter.split(" ");

                if (eventParameters.length == REQUIRED_CALENDAR_URL_COUNT) {
                    publishCalendarAdClicked(eventParameters[0], eventParameters[1]);
                }

                return true;
            }
            return false;
        }

        /**
         * Uses the undecoded URL. Only an openInBrowser value equal to TRUE, ignoring case, opens
         * the system handler; any other value falls through.
         */
        private boolean handleExternalBrowser(String urlToLoad) {
            Uri uri = Uri.parse(urlToLoad);
            String openInBrowser = uri.getQueryParameter("openInBrowser");

            if (openInBrowser == null) {
                return false;
            }

            if (openInBrowser.equalsIgnoreCase("TRUE")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                WSWebView.this.getContext().startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Checks run in sequence and later matches replace earlier ones. Any non-http scheme first
         * gets a generic VIEW intent, then tel, sms and mailto override it; "tel:123" ends as
         * ACTION_DIAL. The mailto recipient is everything after the prefix. Returns false when no
         * app can handle the intent, letting the caller try the next route.
         */
        private boolean handleOpenNativeApp(String url) {
            Intent appIntent = null;
            Uri uri = Uri.parse(url);
            if (!(uri.getScheme().startsWith("http") || uri.getScheme().equals("https"))) {
                appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.setData(uri);
            }
            if (url.startsWith("tel:") || url.startsWith("telprompt:")) {
                appIntent = new Intent(Intent.ACTION_DIAL, uri);
            }
            if (url.startsWith("sms:")) {
                appIntent = new Intent(Intent.ACTION_SENDTO, uri);
            }

            if (url.startsWith("mailto:")) {
                String mailTo = url.replaceFirst("mailto:", "");
                appIntent = new Intent(Intent.ACTION_SEND);
                appIntent.setType("message/rfc822");
                if (mailTo != null) {
                    appIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo });
                }
                appIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                appIntent.putExtra(Intent.EXTRA_TEXT, "");
            }
            if (appIntent != null) {
                try {
                    WSWebView.this.getContext().startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
            return (appIntent != null);
        }

        /**
         * Sub-resource URLs are checked for calendar comments too; the result is ignored because
         * the resource still loads.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            handleCalendarComment(url);
            super.onLoadResource(view, url);
        }

        /**
         * Steps run in order: device features, screen size, max size, and finally the ready event,
         * so the page has its sizes before it hears ready. publishUrlLoaded fires for every
         * non-blank page, MRAID or not.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (hasPageLoadingStated) {
                hasPageLoadingStated = false;
                if (mWebViewUrl != null && mWebViewUrl.equalsIgnoreCase("about:blank")) {
                    return;
                }
                if (isMRAIDSupported) {
                    // MRAID post load tasks.
                    try {
                        wsMraid.setDeviceFeatures();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Set screen_size and max_size properties
                        JSONObject screenSizeJSO = new JSONObject();
                        // Device width and height arrive as strings. A parse failure skips only
                        // the screen-size injection.
                        int width = Integer.parseInt(deviceInfo.getDeviceWidth());
                        int height = Integer.parseInt(deviceInfo.getDeviceHeight());

                        screenSizeJSO.put(WSMraid.getScreenSizeName(SCREEN_SIZE.WIDTH),
                                String.valueOf(IOUtils.convertDevicePixelToMraidPoint(width, context)));
                        screenSizeJSO.put(WSMraid.getScreenSizeName(SCREEN_SIZE.HEIGHT),
                                String.valueOf(IOUtils.convertDevicePixelToMraidPoint(
                                        height, context)));
                        injectJavaScript("mraid.setScreenSize('" + screenSizeJSO.toString() + "');");
                    } catch (Exception ignored) {
                    }
                    setMraidMaxSize();
                    wsMraid.fireReadyEvent();
                }
                publishUrlLoaded();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The URL is recorded before the blank check so onPageFinished can make the same
            // check.
            mWebViewUrl = url;
            hasPageLoadingStated = true;
            if (mWebViewUrl != null && mWebViewUrl.equalsIgnoreCase("about:blank")) {
                return;
            }
            // A new WSMraid per load drops the previous page's MRAID state. about:blank keeps the
            // previous object.
            if (isMRAIDSupported) {
                wsMraid = new WSMraid(context, WSWebView.this);
            }
        }

        /**
         * Routes are tried in this priority: calendar comment, internal navigation (the WebView
         * loads it), native app, external browser, in-app browser; otherwise the WebView loads it.
         * Matching uses the percent-decoded URL, while the external-browser check and the in-app
         * browser get the raw URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decodedUrl;

            if (url == null) {
                return false;
            }

            try {
                decodedUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                return false;
            }
            // Matches anywhere in the decoded URL, including inside query values.
            boolean isInternalNavigation = decodedUrl.contains("internalNavigation=true");

            // Handle comment calendar for calendar Ads.
            if (handleCalendarComment(decodedUrl)) {
                return true;
            }
            // handle Internal navigation.
            if (isInternalNavigation) {
                return false;
            }

            // handle Open new mail,tel,sms.
            if (handleOpenNativeApp(decodedUrl)) {
                return true;
            }

            // Handle open in External browser.
            if (handleExternalBrowser(url)) {
                return true;
            }

            // Handle normal destination URL.
            if (modalViewEventListener != null) {

                setModalChildViewShowing(true);
                wsInternalBrowser = WSInternalBrowserFactory.getWSInternalBrowser(context); 
                wsInternalBrowser.setStateEventListener(new WsInternalBrowserStateEventListener(url));
                wsInternalBrowser.setNavigationEventListener(new WSInternalBrowserNavigationEventListener());
                return true;
            }
            return false;
        }
    }

    private class WSInternalBrowserNavigationEventListener implements NavigationEventListener {

        @Override
        public void onPageLoadAborted() {

        }

        @Override
        public void onPageLoadFailed() {

        }

        @Override
        public void onPageLoadFinished() {

        }

        @Override
        public void onPageLoadStarted() {

        }

    }

    /**
     * Holds the target URL until the in-app browser reports ready.
     */
    private class WsInternalBrowserStateEventListener implements StateEventListener {
        private String url;

        WsInternalBrowserStateEventListener(String url) {
            this.url = url;
        }

        @Override
        public void onDismissed() {
            // Runs through webViewUIHandler, so the modal listener is called on the handler's
            // thread; cleanUp discards posts that have not yet run.
            webViewUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    modalViewEventListener.onModalViewDismissed();
                }
            });
        }

        @Override
        public void onError(WSInternalBrowserException exception) {
        }

        @Override
        public void onReady() {
            // The URL is launched only here, so nothing loads until the browser is ready.
            wsInternalBrowser.launchUrl(url);
        }

        @Override
        public void onShown() {
            // Posted the same way as onDismissed.
            webViewUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    modalViewEventListener.onModalViewShown();
                }
            });
        }
    }

    /**
     * Returning true consumes every long click, so the WebView's default long-press behaviour
     * never runs.
     */
    private class WSWebViewLongClickHandler implements OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }
}
