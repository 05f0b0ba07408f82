package fr.fentefen.lefigarov3.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import fr.fentefen.lefigarov3.helpers.NativeAdListener;
import fr.fentefen.lefigarov3.utils.AdsUtils;

/**
 * Loads the custom native ad of one ad unit and keeps what the ad says it is: its internal type
 * (such as "pleiads") and the id of the content of that type. The listener is told when the load
 * ends, whether an ad came or not.
 */
public class NativeAdHelper {
    /** The custom native format the ad server serves, the one GAMAdsManager asks for too. */
    private static final String CUSTOM_FORMAT_ID = "12031892";

    private final Context mContext;
    private final String mAdUnitId;
    private final NativeAdListener mListener;
    private NativeInternalType mNativeInternalType = null;

    public NativeAdHelper(Context context, String adUnitId, NativeAdListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    /** The type and id the last loaded ad carries; null before a load ends or when none came. */
    public NativeInternalType getNativeInternalType() {
        return mNativeInternalType;
    }

    /** Requests the ad unit with the app's ad keywords, as a custom native ad. */
    public void loadAd() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdsUtils.addCustomKeywords(builder, null);
        new AdLoader.Builder(mContext, mAdUnitId).forCustomFormatAd(CUSTOM_FORMAT_ID, nativeAd -> {
            CharSequence type = nativeAd.getText(GAMAdsManager.CUSTOM_AD_TYPE);
            CharSequence id = nativeAd.getText(GAMAdsManager.CUSTOM_AD_ID);
            mNativeInternalType = type != null
                    ? new NativeInternalType(type.toString(), id != null ? id.toString() : null) : null;
            mListener.nativeAdStateChanged();
        }, null).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mNativeInternalType = null;
                mListener.nativeAdStateChanged();
            }
        }).build().loadAd(builder.build());
    }

    /** What a custom native ad stands for: its type text and the id of its content. */
    public static class NativeInternalType {
        private final String mType;
        private final String mId;

        public NativeInternalType(String type, String id) {
            mType = type;
            mId = id;
        }

        public String getType() {
            return mType;
        }

        public String getId() {
            return mId;
        }
    }
}
