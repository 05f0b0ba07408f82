package com.bellemex.internal.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * What the ad requests say about the device and the app: screen size and density, system,
 * maker, operator, locale, connection, app id and version, and the identifiers (advertising id
 * when Google Play is there, else the platform id).
 */
public class DeviceInfo {
    private static final String PREFS = "bellemex_device";
    private static final String KEY_UUID = "device_uuid";

    private final Context context;
    private volatile String advertisingId;
    private volatile boolean limitAdTracking;
    private boolean regulatedMode;

    /** The application context the device information is read from. */
    public Context getContext() {
        return context;
    }

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (isGooglePlayAvailable()) {
            new Thread(this::readAdvertisingId, "DeviceInfo-adid").start();
        }
    }

    private void readAdvertisingId() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = info.getId();
            limitAdTracking = info.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            advertisingId = null;
        }
    }

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getDeviceWidthInInteger() {
        return metrics().widthPixels;
    }

    public int getDeviceHeightInInteger() {
        return metrics().heightPixels;
    }

    public String getDeviceWidth() {
        return String.valueOf(getDeviceWidthInInteger());
    }

    public String getDeviceHeight() {
        return String.valueOf(getDeviceHeightInInteger());
    }

    /** Width of the content area in density-independent pixels. */
    public int getContentDisplayWidth() {
        return Math.round(getDeviceWidthInInteger() / getDeviceScalingFactorForDIP());
    }

    /** Height of the content area in density-independent pixels, below the status bar. */
    public int getContentDisplayHeight() {
        return Math.round((getDeviceHeightInInteger() - getStatusBarHeight()) / getDeviceScalingFactorForDIP());
    }

    /** The content area's "width" and "height" in density-independent pixels. */
    public HashMap<String, Integer> getViewPortSizeInDIP() {
        HashMap<String, Integer> size = new HashMap<String, Integer>();
        size.put("width", getContentDisplayWidth());
        size.put("height", getContentDisplayHeight());
        return size;
    }

    public float getDeviceScalingFactorForDIP() {
        return metrics().density;
    }

    public int getStatusBarHeight() {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public synchronized String getDeviceUUID() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public void setRegulatedMode(boolean regulatedMode) {
        this.regulatedMode = regulatedMode;
    }


    public String getDeviceUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }

    public String getDeviceAppId() {
        return context.getPackageName();
    }

    public String getDeviceAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceOSPlatfrom() {
        return "android";
    }

    public String getDeviceOperator() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    public String getDeviceCountryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        return country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.ROOT);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceLocale() {
        return Locale.getDefault().toString();
    }

    /** "wifi", "cellular", or "none" when offline. */
    public String getDeviceConnectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return "none";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cellular";
    }

    public boolean isGooglePlayAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public String getDevicePlatformID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }
}
