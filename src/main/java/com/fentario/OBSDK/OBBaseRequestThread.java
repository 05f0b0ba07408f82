/*
 * Runs a subclass's request on a background thread, with an advertiser-id check before and after
 * it that manages the HTTP client's cookies. If the ad info is null, tracking is limited or
 * fetching throws, cookies are cleared. Otherwise the id is compared with the one kept in private
 * shared preferences, cookies are cleared only when a stored id differs, and the current id is
 * saved.
 */
package com.fentario.OBSDK;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentario.OBSDK.HttpClient.OBHttpClient;
import com.fentario.OBSDK.HttpClient.WebkitCookieManagerProxy;
import com.fentario.OBSDK.Utilities.OBAdvertiserIdFetcher;
import com.fentario.OBSDK.Utilities.OBAdvertiserIdFetcher.AdInfo;

import java.net.CookieHandler;

/**
 * Base thread for any request within the library, contains cookie handling.
 */
public abstract class OBBaseRequestThread extends Thread{
    private final Context applicationContext;
    protected final OBHttpClient httpClient;
    private static final String LAST_AD_ID_SHARED_PREFS = "LAST_AD_ID_SHARED_PREFS";
    private static final String LAST_AD_ID = "LAST_AD_ID";

    /**
     * C'tor for a background request thread
     * @param applicationContext the applications context
     */
    public OBBaseRequestThread(Context applicationContext) {
        this.applicationContext = applicationContext;
        httpClient = OBHttpClient.getInstance(applicationContext);
    }

    private void handleAdvertiserId() {
        AdInfo[] adInfo = new AdInfo[1];
        try {
            adInfo[0] = OBAdvertiserIdFetcher.getAdvertisingIdInfo(applicationContext);
            if(adInfo[0] != null && !adInfo[0].isLimitAdTrackingEnabled()){ //OPT IN
                handleOptInMode(applicationContext, adInfo[0]);
            } else { //OPT OUT
                handleOptOutMode();
            }

        } catch (Exception e) {
            e.printStackTrace();
            handleOptOutMode();
        }
    }

    private void handleOptOutMode(){
        clearCookies();
    }

    private void clearCookies() {
        final CookieHandler cookieHandler = httpClient.getCookieHandler();
        // The cast requires the shared client's cookie handler to be a WebkitCookieManagerProxy,
        // or a ClassCastException is thrown.
        WebkitCookieManagerProxy cookieManager = (WebkitCookieManagerProxy) cookieHandler;
        cookieManager.clearOutbrainCookies();
    }

    private void handleOptInMode(Context context, AdInfo adInfo) {
        String adID = adInfo.getId();
        final SharedPreferences lastAdIdPrefs = context.getSharedPreferences(LAST_AD_ID_SHARED_PREFS, Context.MODE_PRIVATE);
        // Null when no id has been saved yet, in which case the cookies are kept.
        String lastAdId = lastAdIdPrefs.getString(LAST_AD_ID, null);
        // a changed advertiser id invalidates the stored cookies
        if (lastAdId != null && !lastAdId.equals(adID))
            clearCookies();


        final SharedPreferences.Editor lastAdIdPrefsEditor = lastAdIdPrefs.edit();
        lastAdIdPrefsEditor.putString(LAST_AD_ID, adID);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        lastAdIdPrefsEditor.apply();
    }

    @Override
    public void run() {
        handleAdvertiserId();
        handleRequest();
        // The second check repeats the opt-in and opt-out logic after the request, so a tracking
        // or id change seen at that point is acted on before the thread ends.
        handleAdvertiserId();
    }

    protected abstract void handleRequest();
}
