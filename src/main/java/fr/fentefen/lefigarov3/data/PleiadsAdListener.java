package fr.fentefen.lefigarov3.data;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/**
 * Told when an ad slot's custom native ad names a pleiads (an in-house ad page) to show instead
 * of the ad itself.
 */
public interface PleiadsAdListener {
    void gotPleiads(String pleiadsId, NativeCustomFormatAd nativeCustomFormatAd);
}
