package com.callara.displaysdk.coresdkdisplay.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;

/**
 * Connection of the device, as reported in ad requests and feedback.
 */
public final class SCSNetworkInfo {

    /**
     * Kind of connection; value is the code sent to the ad server.
     */
    public enum NetworkType {
        NETWORK_CONNECTION_TYPE_UNKNOWN(0),
        NETWORK_CONNECTION_TYPE_OFFLINE(1),
        NETWORK_CONNECTION_TYPE_2G(2),
        NETWORK_CONNECTION_TYPE_3G(3),
        NETWORK_CONNECTION_TYPE_4G(4),
        NETWORK_CONNECTION_TYPE_5G(5),
        NETWORK_CONNECTION_TYPE_WIFI(6),
        NETWORK_CONNECTION_TYPE_ETHERNET(7);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private SCSNetworkInfo() {
    }

    public static boolean isNetworkReachable(@Nullable Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Connection of the device, read through the application context the SDK last saw.
     */
    @NonNull
    public static NetworkType getNetworkType() {
        Context context = SCSUtil.getLastKnownApplicationContext();
        NetworkCapabilities capabilities = getCapabilities(context);
        if (capabilities == null) {
            return context == null ? NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN : NetworkType.NETWORK_CONNECTION_TYPE_OFFLINE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_CONNECTION_TYPE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.NETWORK_CONNECTION_TYPE_ETHERNET;
        }
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN;
        }
        try {
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_CONNECTION_TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_CONNECTION_TYPE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_CONNECTION_TYPE_5G;
                default:
                    return NetworkType.NETWORK_CONNECTION_TYPE_3G;
            }
        } catch (SecurityException e) {
            return NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN;
        }
    }

    @Nullable
    private static NetworkCapabilities getCapabilities(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
