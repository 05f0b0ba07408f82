package com.bellemex.internal.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.bellemex.internal.device.DeviceInfo;

/**
 * Geographic information about the user's device: the serving GSM cell and the connected Wi-Fi
 * access point, added to ad requests where the app holds the permissions to read them.
 */
public class GeoInformationManager {

    private final DeviceInfo deviceInfo;

    public GeoInformationManager(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /** Appends the serving cell (id, area code, scrambling code) and the Wi-Fi ssid and bssid that can be read. */
    public void appendGEOInformationIntoURL(Uri.Builder urlBuilder) {
        Context context = deviceInfo.getContext();
        if (urlBuilder == null || context == null) {
            return;
        }
        if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cellLocation = telephony != null ? telephony.getCellLocation() : null;
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsm = (GsmCellLocation) cellLocation;
                    appendKnown(urlBuilder, AdUrlHelper.URL_PARAMETER_CELLID, gsm.getCid());
                    appendKnown(urlBuilder, AdUrlHelper.URL_PARAMETER_CELLLAC, gsm.getLac());
                    appendKnown(urlBuilder, AdUrlHelper.URL_PARAMETER_CELLPSC, gsm.getPsc());
                }
            } catch (SecurityException e) {
                // The cell cannot be read without the location permission the system asks for.
            }
        }
        if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            if (info != null && info.getBSSID() != null) {
                urlBuilder.appendQueryParameter(AdUrlHelper.URL_PARAMETER_SSID, info.getSSID());
                urlBuilder.appendQueryParameter(AdUrlHelper.URL_PARAMETER_BSSID, info.getBSSID());
            }
        }
    }

    private static void appendKnown(Uri.Builder urlBuilder, String key, int value) {
        // -1 (or Integer.MAX_VALUE) means the value is unknown.
        if (value != -1 && value != Integer.MAX_VALUE) {
            urlBuilder.appendQueryParameter(key, String.valueOf(value));
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
