/*
 * Static helpers shared across the display SDK for device and app identity, hashing, JSON
 * conversion, running JavaScript in a WebView, and lazily built shared HTTP clients. initSDK runs
 * once and sets up a platform services proxy, chosen at runtime and reached only through
 * reflection; the advertising ID, location and limit-ad-tracking getters read it and return null
 * or false until it exists. Several methods record the application context they are given, so
 * other code can read it later through getLastKnownApplicationContext. Each of the two HTTP
 * clients is guarded by its own lock and can be replaced through its setter.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.network.SCSWebviewCookieJar;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCSUtil {

    public final static int NETWORK_CONNECTION_TYPE_UNKNOWN = 0;
    public final static int NETWORK_CONNECTION_TYPE_2G = 1;
    public final static int NETWORK_CONNECTION_TYPE_3G = 2;
    public final static int NETWORK_CONNECTION_TYPE_3G_PLUS = 3;
    public final static int NETWORK_CONNECTION_TYPE_4G = 5;
    public final static int NETWORK_CONNECTION_TYPE_H_PLUS = 4;
    public final static int NETWORK_CONNECTION_TYPE_WIFI = 6;

    public static final String UNKNOWN_APP = "unknown app";
    public static final String UNKNOWN_PACKAGE = "unknown package";

    private static final String UNKNOWN_USER_AGENT = "unknownUserAgent";

    private final static String USER_AGENT_PARAM = "User-Agent";

    /**
     * Set by the first initSDK call so that later calls return at once.
     */
    public static boolean initSDKCalled = false;

    public static final boolean debugModeEnabled = false;

    /**
     * Both stay false until initSDK has run.
     */
    private static boolean isTelevision = false;
    private static boolean isAmazonFireTV = false;

    private static Handler mainLooperHandler = null;

    /**
     * Holds whichever platform services proxy initPlatformServicesApiProxy created, or null. It is
     * read and written only inside static synchronized methods, so it shares the class monitor
     * with them.
     */
    private static Object platformServicesApiProxy = null;
    private static boolean googleAPIAvailability = false;

    public final static String TAG = "SCSUtil";

    private static @Nullable Context lastKnownApplicationContext = null;

    private static OkHttpClient sharedOkHttpClient = null;
    private static Object sharedOkHttpClientLock = new Object();
    private static OkHttpClient sharedOkHttpClientWithoutCookies = null;
    private static Object sharedOkHttpClientWithoutCookiesLock = new Object();

    /**
     * Replaces the ERRORCODE macro in each URL with the decimal error code (for example 404
     * becomes "404") and sends every pixel. If pixelManager is null, nothing is sent.
     */
    public static void callErrorPixels(@NonNull List<String> pixelsToCall, int errorCode, @Nullable SCSPixelManagerInterface pixelManager) {

        if (pixelManager != null) {

            Map<String, String> macros = new HashMap<>();

            macros.put("ERRORCODE", String.valueOf(errorCode));

            for (String pixel : pixelsToCall) {
                pixel = SCSUrlUtil.replaceMacroInUrl(pixel, macros);
                pixelManager.callPixel(pixel, true);
            }
        }
    }

    @Nullable
    public static double[] doubleArrayFromJsonArray(@Nullable JSONArray jsonArray) {

        if (jsonArray != null) {
            int size = jsonArray.length();
            double result[] = new double[size];

            for (int i = 0; i < size; i++) {

                try {
                    // If a JSONException is caught, this slot keeps the array default of 0.0.
                    result[i] = ((Number) jsonArray.get(i)).doubleValue();

                } catch (JSONException ignored) {
                }
            }

            return result;
        }

        return null;
    }

    public interface StringCallback {
        void javascriptExecuted(@NonNull String value);
    }

    /**
     * Nothing is posted, and the callback never fires, when the view or script is null or the
     * script is empty.
     */
    public static void executeJavascriptOnWebView(@Nullable WebView webView, @Nullable String javascriptStr, @Nullable final StringCallback runAfterwards) {

        if (webView != null && javascriptStr != null && javascriptStr.length() != 0) {

            // the script is always evaluated from the main thread
            getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(javascriptStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (runAfterwards != null)
                                runAfterwards.javascriptExecuted(s);
                        }
                    });
                }
            });
        }
    }

    @Nullable
    public static synchronized String getAdvertisingID(@NonNull Context context) {

        String advertisingID = null;

        if (platformServicesApiProxy != null) {

            try {
                // getDeclaredMethod looks only at the proxy's own runtime class, so the method
                // must be declared there and not inherited. Any failure, including a wrong return
                // type, is logged and leaves the result null.
                advertisingID = (String) platformServicesApiProxy.getClass().getDeclaredMethod("getAdvertisingID", Context.class).invoke(platformServicesApiProxy, context);

                // An ID equal to this constant is returned as null, so callers see it the same way
                // as a missing ID.
                if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(advertisingID)) {
                    advertisingID = null;
                }
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve advertising ID due to Exception: " + e);
            }
        }

        return advertisingID;
    }

    @NonNull
    public static String getAppName(@NonNull Context context) {
        // Records the application context as a side effect, as getAppPackageName and getUID do.
        updateApplicationContext(context);

        PackageManager pm = context.getPackageManager();

        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * @param context the context
     * @return the app package name.
     */

    @NonNull
    public static String getAppPackageName(@NonNull Context context) {
        updateApplicationContext(context);

        return context.getPackageName();
    }

    @Nullable
    public static synchronized Location getAutomaticLocation() {

        Location location = null;

        if (platformServicesApiProxy != null) {
            try {
                // Returns null when no proxy exists or the reflective call fails.
                location = (Location) platformServicesApiProxy.getClass().getDeclaredMethod("getPlatformLocation").invoke(platformServicesApiProxy);
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve automatic location due to Exception: " + e);
            }
        }

        return location;
    }

    /**
     * Turns each digest byte into two lowercase hex digits. Masking with 0xFF keeps negative bytes
     * positive: -1 becomes 255, giving "ff". A byte of 0x0A gives "a", which is padded to "0a".
     * MD5 therefore yields 32 characters and SHA-256 yields 64.
     */
    private static String getHash(String toHash, String algorithm) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance(algorithm);

        md.update(toHash.getBytes());

        byte[] digest = md.digest();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < digest.length; i++) {

            String part = Integer.toHexString(digest[i] & 0xFF);

            if (part.length() < 2)
                sb.append("0");

            sb.append(part);
        }

        return sb.toString();
    }

    @Nullable
    public static Context getLastKnownApplicationContext() {
        return lastKnownApplicationContext;
    }

    @NonNull
    public static String getMD5Hash(@NonNull String toHash) throws NoSuchAlgorithmException {
        return getHash(toHash, "MD5");
    }

    @NonNull
    public static Handler getMainLooperHandler() {

        // Created on first use and reused after that. It is bound to the main looper whichever
        // thread calls first.
        if (mainLooperHandler == null) {
            mainLooperHandler = new Handler(Looper.getMainLooper());
        }

        return mainLooperHandler;
    }

    @NonNull
    public static String getSHA256Hash(@NonNull String toHash) throws NoSuchAlgorithmException {
        return getHash(toHash, "SHA-256");
    }

    @NonNull
    public static OkHttpClient getSharedOkHttpClient() {

        // Holding the lock makes concurrent first calls build only one client. If
        // setSharedOkHttpClient(null) is called, the next call builds a fresh client.
        synchronized (sharedOkHttpClientLock) {
            if (sharedOkHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                // Cookies go through the shared WebView cookie jar, which is the only difference
                // from getSharedOkHttpClientWithoutCookies.
                builder.cookieJar(SCSWebviewCookieJar.getSingleInstance());
                builder
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            @NonNull
                            public Response intercept(@NonNull Chain chain) throws IOException {

                                // Every User-Agent header already on the request is dropped and
                                // replaced with the system agent. addUnsafeNonAscii accepts an
                                // agent string that contains non-ASCII characters. As a network
                                // interceptor, this also applies to redirect and retry requests.
                                Headers headers = chain.request().headers().newBuilder().removeAll(USER_AGENT_PARAM).addUnsafeNonAscii(USER_AGENT_PARAM, getUserAgent()).build();
                                Request request = chain.request().newBuilder().headers(headers).build();
                                return chain.proceed(request);
                            }
                        });
                sharedOkHttpClient = builder.build();
            }

            return sharedOkHttpClient;
        }
    }

    @NonNull
    public static OkHttpClient getSharedOkHttpClientWithoutCookies() {

        // Same lazy build as getSharedOkHttpClient, with the same timeouts and User-Agent rewrite,
        // but with no cookie jar.
        synchronized (sharedOkHttpClientWithoutCookiesLock) {
            if (sharedOkHttpClientWithoutCookies == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                builder
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            @NonNull
                            public Response intercept(@NonNull Chain chain) throws IOException {

                                Headers headers = chain.request().headers().newBuilder().removeAll(USER_AGENT_PARAM).addUnsafeNonAscii(USER_AGENT_PARAM, getUserAgent()).build();
                                Request request = chain.request().newBuilder().headers(headers).build();
                                return chain.proceed(request);
                            }
                        });
                sharedOkHttpClientWithoutCookies = builder.build();
            }

            return sharedOkHttpClientWithoutCookies;
        }
    }

    @NonNull
    public static String getTimestamp() {
        // Builds a new formatter on each call, so concurrent callers share no formatter state. The
        // pattern gives day, month, year, hour, minute and second with no separators.
        return new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
    }

    @NonNull
    public static String getUID(@NonNull Context context, boolean hashed) {

        updateApplicationContext(context);

        // ANDROID_ID can be null; in that case the fixed fallback below is returned.
        String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (uid == null) {
            uid = "0000000000000000";
        }

        if (hashed) {
            try {
                // If the MD5 algorithm is unavailable, the unhashed ID is returned even though
                // hashed was requested.
                uid = getMD5Hash(uid);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return uid;
    }

    @NonNull
    public static String getUserAgent() {
        // Reads the JVM http.agent property. Both shared HTTP clients send this value on every
        // request.
        final String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            return userAgent;
        } else {
            return "unkown user agent";
        }
    }

    private static synchronized void initPlatformServicesApiProxy(Context context) {

        updateApplicationContext(context);

        try {
            // Throwable is caught so that a missing Play services library, which surfaces as an
            // Error rather than an Exception, still leaves the flag false.
            googleAPIAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        } catch (Throwable ignored) {
            //can be thrown by GoogleApiAvailability if the Google Play services library is not being referenced by the application
        }

        if (googleAPIAvailability) {
            platformServicesApiProxy = new SCSGoogleServicesApiProxy(context);

        } else {

            try {
                // When Play services are unavailable, loads an optional proxy class by name
                // through its Context constructor. If that class or constructor is absent, the
                // proxy stays null, and the getters return null or false.
                platformServicesApiProxy = Class.forName("com.callara.support.huawei.SCSHuaweiServicesApiProxy").getConstructor(Context.class).newInstance(context);

            } catch (Throwable ignored) {
            }
        }
    }

    public static void initSDK(@NonNull Context context) {

        if (initSDKCalled)
            return;

        initSDKCalled = true;

        // The proxy is created before anything else, so the getters can use it once initSDK
        // returns.
        initPlatformServicesApiProxy(context);

        // Gets the shared pixel manager with the application context, so callErrorPixels callers
        // can use that instance.
        SCSPixelManager.getSharedInstance(context.getApplicationContext());

        UiModeManager uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The device counts as a television only if the UI mode type equals
        // UI_MODE_TYPE_TELEVISION at the moment initSDK runs.
        isTelevision = uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        isAmazonFireTV = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");

    }

    public static boolean isAmazonFireTV() {
        return isAmazonFireTV;
    }

    public static synchronized boolean isLimitAdTrackingEnabled(@NonNull Context context) {

        boolean isLimitAdTrackingEnabled = false;

        if (platformServicesApiProxy != null) {

            try {
                // Defaults to false. A null result fails on unboxing, is caught, and also yields
                // false.
                isLimitAdTrackingEnabled = (boolean) platformServicesApiProxy.getClass().getDeclaredMethod("isLimitAdTrackingEnabled", Context.class).invoke(platformServicesApiProxy, context);
            } catch (Exception e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not retrieve limited ad tracking flag due to Exception: " + e);
            }
        }

        return isLimitAdTrackingEnabled;
    }

    public static boolean isTelevision() {
        return isTelevision;
    }

    public static boolean isUIThread() {
        // Threads that have no looper return false.
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    @NonNull
    public static <T> JSONObject mapToSortedJSONObject(@NonNull Map<String, T> toConvert) throws JSONException {
        // Keys are sorted in natural String order, where uppercase comes first, so "B" precedes
        // "a". They are then inserted in that order.
        List<String> orderedKeys = new ArrayList<>(toConvert.keySet());
        Collections.sort(orderedKeys);

        JSONObject results = new JSONObject();

        for (String key : orderedKeys) {
            results.put(key, toConvert.get(key));
        }

        return results;
    }

    public static void setSharedOkHttpClient(@Nullable OkHttpClient client) {

        synchronized (sharedOkHttpClientLock) {
            sharedOkHttpClient = client;
        }
    }

    public static void setSharedOkHttpClientWithoutCookies(@Nullable OkHttpClient client) {

        synchronized (sharedOkHttpClientWithoutCookiesLock) {
            sharedOkHttpClientWithoutCookies = client;
        }
    }

    @Nullable
    public static String[] stringArrayFromJsonArray(@Nullable JSONArray jsonArray) {

        if (jsonArray != null) {
            int size = jsonArray.length();
            String result[] = new String[size];

            for (int i = 0; i < size; i++) {

                try {
                    // If a JSONException is caught, this slot stays null.
                    result[i] = (String) jsonArray.get(i);
                } catch (JSONException ignored) {
                }
            }

            return result;
        }

        return null;
    }

    private static void updateApplicationContext(Context context) {

        if (context != null) {
            // Stores the application context rather than the context that was passed in. Null
            // input keeps the previous value.
            lastKnownApplicationContext = context.getApplicationContext();
        }
    }
}
