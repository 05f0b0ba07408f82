package tv.melsadex.sdk.internal;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Holds the advertising id looked up last, shared by the SDK's widgets; null until a lookup succeeds. */
public final class H {
    public static volatile AdvertisingIdClient.Info a;

    private H() {
    }
}
