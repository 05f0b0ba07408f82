package evdarix.milibrisreader;

import android.os.IInterface;

/** The ads service's side of a native ad view: its asset views, clicks and impressions. */
public interface NativeAdViewDelegate extends IInterface {
    void recordClick(ParcelableCallback callback, int n);

    void recordImpression(CameraCallbackToken view, String name);

    void setClickListener(CameraCallbackToken listener);

    void setImageView(CameraCallbackToken view);

    void setMediaView(MediaDelegate mediaDelegate);

    void setOverlay(CameraCallbackToken view);

    CameraCallbackToken getAsset(String name);

    void setVideoController(CameraCallbackToken controller);
}
