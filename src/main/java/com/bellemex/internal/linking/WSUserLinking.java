/*
 * Decides whether to contact a linking service, sends it a description of the app and device, and
 * acts on its answer. link() runs attemptLinking(), which consults shouldTryToLink() against three
 * values kept in private shared preferences. The request goes out through LinkWeb, and its reply
 * arrives at ServiceResponseImpl.onResponse(). An "ok" reply with a url writes new preference
 * values. It then creates a WSChromeCustomTab whose state listener prefetches that url once the
 * tab reports ready. cleanUp() destroys that tab if one was created.
 */
package com.bellemex.internal.linking;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import com.bellemex.internal.browser.NavigationEventListener;
import com.bellemex.internal.browser.Prefetchable;
import com.bellemex.internal.browser.StateEventListener;
import com.bellemex.internal.browser.WSChromeCustomTab;
import com.bellemex.internal.browser.WSInternalBrowser;
import com.bellemex.internal.browser.WSInternalBrowserException;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Ws user linking.
 * This class is responsible for contacting the linking service and handling the response,
 * preparing the returned url in a custom chrome tab.
 */
public class WSUserLinking {
    /**
     * These three keys are written together by writeIntoSharedPreferences() and read separately by
     * the getters below.
     */
    private static final String KEY_PREF_LINK_FLAG = "HAS_LINKED";
    private static final String KEY_PREF_IDFA = "ANDROID_IDFA";
    private static final String KEY_PREF_TIMESTAMP = "TIMESTAMP";

    private Context mContext;
    private String androidIdfa = null;
    private AdvertisingIdTask advertisingIdTask;
    private WSInternalBrowser wsInternalBrowser;
    private SharedPreferences mSharedPreferences;

    /**
     * Instantiates a new Ws user linking.
     * @param context the context
     * @param androidIdfa the android advertising id sent with the request made by the {@link #link} method
     */
    public WSUserLinking(Context context, String androidIdfa){
        mContext = context;
        this.androidIdfa = androidIdfa;
        // Requires a non-null context; the preferences file is shared by every instance in the
        // app, so linking state survives across instances and restarts.
        mSharedPreferences = mContext.getSharedPreferences("WS_ANDROID_LINKING_PREFS", Context.MODE_PRIVATE);

    }

    /**
     * Defaults to false, so a fresh install always qualifies for a first linking attempt.
     */
    private boolean hasLinked(){
        if(mSharedPreferences != null ){
            return mSharedPreferences.getBoolean(KEY_PREF_LINK_FLAG, false);
        }else{
            return false;
        }
    }

    private String getLastAndroidIdfa(){
        if(mSharedPreferences != null ){
            return mSharedPreferences.getString(KEY_PREF_IDFA, null);
        }else{
            return null;
        }
    }

    private long getLastTimestamp(){
        if(mSharedPreferences != null ){
            return mSharedPreferences.getLong(KEY_PREF_TIMESTAMP, 0L);
        }else{
            return 0L;
        }
    }

    /**
     * The rules in order: never linked means try. With an advertising id, try only if it differs
     * from the stored one. Without one, try only when the stored timestamp exists and lies more
     * than seven whole days in the past.
     */
    private boolean shouldTryToLink(){
        if(!hasLinked()){
            return true;
        }else if(androidIdfa != null){
           if(androidIdfa.equals(getLastAndroidIdfa())){
               return false;
           }else{
               return true;
           }
        }else{
            long now = System.currentTimeMillis();
            long lastLinkTimestamp = getLastTimestamp();
            // A missing timestamp (read as 0) means no retry when there is no advertising id.
            if(lastLinkTimestamp == 0L){
                return false;
            }else{
                // Each conversion truncates: a gap of 7 days 23 hours gives 191 hours, then 7
                // days, which is not greater than 7. A gap of 8 days gives 8, which is. A stored
                // timestamp still in the future gives a negative gap and so false.
                long conver = TimeUnit.SECONDS.convert(now - lastLinkTimestamp, TimeUnit.MILLISECONDS);
                long TIME_FOR_LINKING =  TimeUnit.HOURS.convert(conver, TimeUnit.SECONDS);
                long TIME_FOR_LINKING_IN_DAYS = TimeUnit.DAYS.convert(TIME_FOR_LINKING, TimeUnit.HOURS);
                return TIME_FOR_LINKING_IN_DAYS > 7L;
            }
        }
    }

    /**
     * All three values are written in one editor and applied together, so a reader never sees a
     * new flag with an old id or timestamp.
     */
    private void writeIntoSharedPreferences(String idfa, boolean hasLinked, long timestamp){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_PREF_LINK_FLAG, hasLinked);
        editor.putString(KEY_PREF_IDFA, idfa);
        editor.putLong(KEY_PREF_TIMESTAMP, timestamp);
        editor.apply();
    }

    private void attemptLinking(){
        if(shouldTryToLink()){
            try {
                // Reads this app's own package entry for its package name and version name, which
                // go into the request.
                final PackageInfo appInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                RequestObject requestObject = new RequestObject();
                requestObject.setAppId(appInfo.packageName);
                requestObject.setAppVersion(appInfo.versionName);
                requestObject.setClientId("linker_android");
                requestObject.setClientVersion("1.0.0");
                requestObject.setAndroidIdfa(androidIdfa);
                // Build fields may be null, so each falls back to an empty string rather than
                // sending null.
                requestObject.setDeviceManufacturer((Build.MANUFACTURER != null) ? Build.MANUFACTURER : "");
                requestObject.setDeviceModel((Build.MODEL != null) ? Build.MODEL : "");
                requestObject.setDeviceOSPlatform("Android");
                requestObject.setDeviceOSVersion((Build.VERSION.RELEASE != null) ? Build.VERSION.RELEASE : "");
                // Goes through NewApiWrapper because WebSettings.getDefaultUserAgent needs API
                // level 17.
                requestObject.setUserAgent(NewApiWrapper.getDefaultUserAgent(mContext));
                LinkWeb linkWebRequest = new LinkWeb();
                // The listener is an inner class, so the reply can update this instance's
                // preferences and browser field.
                linkWebRequest.setResponseListener(new ServiceResponseImpl());
                linkWebRequest.execute(requestObject);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, no request is sent and the linking state is left
                // untouched.
                e.printStackTrace();
            }
        }
    }


    /**
     * Clean up.
     */
    public void cleanUp(){
        // The browser exists only after a successful reply, so before that this does nothing.
        if(wsInternalBrowser != null){
            wsInternalBrowser.destroy();
        }
    }

    /**
     * Function to perform the linking process
     */
    public void link(){
        attemptLinking();
    }

    /**
     * The type Ws internal browser state event listener.
     */
    class WsInternalBrowserStateEventListener implements StateEventListener {
        /**
         * The url from the service reply, kept until the browser reports it is ready.
         */
        private String url;

        /**
         * Instantiates a new Ws internal browser state event listener.
         * @param url the url
         */
        WsInternalBrowserStateEventListener(String url){
            this.url = url;
        }

        /**
         * onReady casts the outer browser field to Prefetchable, so that field must hold a browser
         * implementing it when this fires.
         */
        @Override
        public void onReady() {
            // prefetch the url once the browser is ready
            ((Prefetchable)wsInternalBrowser).mayLaunchUrl(Uri.parse(url), null, null);
        }

        /**
         * The remaining browser state callbacks need no action here.
         */
        @Override
        public void onError(WSInternalBrowserException exception) {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onDismissed() {
        }
    }

    /**
     * All four navigation callbacks are no-ops; the listener exists only so the browser has one
     * set.
     */
    private class WSInternalBrowserNavigationEventListener implements NavigationEventListener {
        @Override
        public void onPageLoadStarted() {

        }

        @Override
        public void onPageLoadFinished() {

        }

        @Override
        public void onPageLoadFailed() {

        }

        @Override
        public void onPageLoadAborted() {

        }
    }


    /**
     * The type Service response.
     */
    class ServiceResponseImpl implements ServiceResponseListener {
        /**
         * A null reply, or one without a "status" string, changes nothing, because the
         * JSONException is caught silently.
         */
        @Override
        public void onResponse(JSONObject response) {
            if (response != null) {
                String status, ttl, url;
                try {
                    status = response.getString("status");

                    if (response.has("url")) {
                        url = response.getString("url");
                    }
                    else {
                        url = null;
                    }

                    if (response.has("error")) {
                        response.getString("error");
                    }

                    if (response.has("ttl")) {
                        ttl = response.getString("ttl");
                    }
                    else {
                        ttl = null;
                    }

                    // Only status "ok" together with a url records the link; any other reply
                    // leaves the stored state as it was, so a later link() call checks again.
                    if( status.equals("ok") && url != null ){
                        // ttl is read as whole hours and added to the current time. For example,
                        // "24" adds 86,400,000 ms, so the seven-day wait in shouldTryToLink()
                        // counts from a day in the future.
                        long timestamp = ttl != null ? System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(Integer.parseInt(ttl), TimeUnit.HOURS)
                                : System.currentTimeMillis();
                        writeIntoSharedPreferences(androidIdfa, true, timestamp);

                        // Stored in the field so cleanUp() can destroy it and the state listener
                        // can prefetch through it.
                        wsInternalBrowser = new WSChromeCustomTab(mContext);
                        wsInternalBrowser.setStateEventListener(new WsInternalBrowserStateEventListener(url));
                        wsInternalBrowser.setNavigationEventListener(new WSInternalBrowserNavigationEventListener());

                    }
                } catch (JSONException e) {}
            }
        }
    }


    /**
     * Keeps the API 17 call in its own class, which carries the target annotation.
     */
    @TargetApi(17)
    static class NewApiWrapper {
        static String getDefaultUserAgent(Context context){
            return WebSettings.getDefaultUserAgent(context);
        }
    }
}
