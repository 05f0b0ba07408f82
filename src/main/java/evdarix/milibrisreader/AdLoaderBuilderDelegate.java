package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the listeners of one ad loader (native, custom format, banner, events) and builds it.
 * No ad network is reached here: a built loader ends each load with a no-fill error on the main
 * thread.
 */
public final class AdLoaderBuilderDelegate {
    /** The no-fill error code of the ads SDK. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Context context;
    public final String adUnitId;
    public final MediationAdapterCreator adapterCreator;
    public final List<NativeAdListenerAdapter> nativeListeners = new ArrayList<>();
    public final Map<String, CustomFormatLoadedAdapter> customFormatListeners = new LinkedHashMap<>();
    public final Map<String, CustomFormatClickAdapter> customClickListeners = new LinkedHashMap<>();
    public final List<BannerListenerAdapter> bannerListeners = new ArrayList<>();
    public final List<BannerSizeParcel> bannerSizes = new ArrayList<>();
    public AdListenerStub adListener;

    public AdLoaderBuilderDelegate(Context context, String adUnitId, MediationAdapterCreator adapterCreator) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    public void addNativeAdListener(NativeAdListenerAdapter listener) throws android.os.RemoteException {
        nativeListeners.add(listener);
    }

    public void addCustomFormatAdListener(String formatId, CustomFormatLoadedAdapter loadedListener,
                                          CustomFormatClickAdapter clickListener) throws android.os.RemoteException {
        customFormatListeners.put(formatId, loadedListener);
        if (clickListener != null) {
            customClickListeners.put(formatId, clickListener);
        }
    }

    public void setAdListener(AdListenerStub listener) throws android.os.RemoteException {
        adListener = listener;
    }

    public void addBannerAdListener(BannerListenerAdapter listener, BannerSizeParcel sizes) throws android.os.RemoteException {
        bannerListeners.add(listener);
        bannerSizes.add(sizes);
    }

    public AdLoaderBinder build() throws android.os.RemoteException {
        final AdListenerStub listener = adListener;
        return request -> new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new ErrorParcel(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }
}
