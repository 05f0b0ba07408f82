package evdarix.milibrisreader;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The advertising id info last looked up ({@link #a}); null until a lookup found one. */
public final class H {
    public static AdvertisingIdClient.Info a;

    private H() {
    }
}
