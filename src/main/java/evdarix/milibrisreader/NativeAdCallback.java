package evdarix.milibrisreader;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * The mediation's callback for a loaded native ad: clicks, impressions and screens opened.
 */
public interface NativeAdCallback extends MediationNativeAdCallback {
}
