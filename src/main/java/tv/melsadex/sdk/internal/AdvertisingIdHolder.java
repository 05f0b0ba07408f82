package tv.melsadex.sdk.internal;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id info last read by a widget load; null until one was read.
 */
public final class AdvertisingIdHolder {
    public static volatile AdvertisingIdClient.Info info;

    private AdvertisingIdHolder() {
    }
}
