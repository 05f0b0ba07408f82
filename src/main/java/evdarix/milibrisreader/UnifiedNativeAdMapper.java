package evdarix.milibrisreader;

import android.os.Bundle;

import java.util.List;

/**
 * Remote mapper of a mediated unified native ad: its assets and the tracking calls on its views.
 */
public interface UnifiedNativeAdMapper {
    float getAspectRatio();

    void prepareToDrawOverlays(CameraCallbackToken wrapper);

    void recordImpression();

    void destroy();

    CameraCallbackToken getMediaView();

    CameraCallbackToken getAdChoicesContent();

    float getCurrentTime();

    Bundle getExtras();

    String getBody();

    NativeAdImage getIcon();

    float getDuration();

    String getPrice();

    String getStore();

    CameraCallbackToken getAdViewWrapper();

    String getHeadline();

    void trackView(CameraCallbackToken wrapper);

    NativeVideoController getVideoController();

    double getStarRating();

    String getCallToAction();

    AdChoicesInfo getAdChoicesInfo();

    List getImages();

    String getAdvertiser();

    boolean isCustomMuteThisAdEnabled();

    boolean isCustomClickGestureEnabled();

    void trackViews(CameraCallbackToken wrapper, CameraCallbackToken wrapper2, CameraCallbackToken wrapper3);
}
