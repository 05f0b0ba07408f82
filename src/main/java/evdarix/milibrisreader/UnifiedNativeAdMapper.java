package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote mapper of a mediated unified native ad: its assets and the tracking calls on its views.
 */
public interface UnifiedNativeAdMapper {
    float getAspectRatio() throws RemoteException;

    void prepareToDrawOverlays(CameraCallbackToken wrapper) throws RemoteException;

    void recordImpression() throws RemoteException;

    void destroy() throws RemoteException;

    CameraCallbackToken getMediaView() throws RemoteException;

    CameraCallbackToken getAdChoicesContent() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getBody() throws RemoteException;

    NativeAdImage getIcon() throws RemoteException;

    float getDuration() throws RemoteException;

    String getPrice() throws RemoteException;

    String getStore() throws RemoteException;

    CameraCallbackToken getAdViewWrapper() throws RemoteException;

    String getHeadline() throws RemoteException;

    void trackView(CameraCallbackToken wrapper) throws RemoteException;

    NativeVideoController getVideoController() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getCallToAction() throws RemoteException;

    AdChoicesInfo getAdChoicesInfo() throws RemoteException;

    List getImages() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    boolean isCustomMuteThisAdEnabled() throws RemoteException;

    boolean isCustomClickGestureEnabled() throws RemoteException;

    void trackViews(CameraCallbackToken wrapper, CameraCallbackToken wrapper2, CameraCallbackToken wrapper3) throws RemoteException;
}
