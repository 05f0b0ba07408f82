/*
 * Client-side Binder proxy for the mediation native-ad mapper interface named in the constructor.
 * Each method fills a parcel from obtainParcel, sends it under a fixed transaction code and, when
 * a result is expected, reads it back from the reply. Methods without a result use
 * transactNoReply. The others use transact, and all of them except the three that hand the reply
 * to ParcelableCallback.readFrom recycle the reply themselves after reading. Codes and read types
 * must stay matched with the remote implementation, or replies are misread.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BinderProxy implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperProxy(IBinder binder) {
        // The binder is the remote end; the descriptor string names the interface it must
        // implement.
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", 6);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getAspectRatio() throws RemoteException {
        // Code 23 replies with a single float, read before the parcel is recycled.
        Parcel parcel = transact(23, obtainParcel());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void prepareToDrawOverlays(CameraCallbackToken wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        // ParcelUtil.writeInterface encodes the wrapper as the only argument.
        ParcelUtil.writeInterface(parcel, wrapper);
        // Sent with code 20; no reply is read.
        transactNoReply(20, parcel);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void recordImpression() throws RemoteException {
        // No arguments: the request parcel carries only what obtainParcel put in it.
        transactNoReply(26, obtainParcel());
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void destroy() throws RemoteException {
        // Code 19, with an empty request and no reply.
        transactNoReply(19, obtainParcel());
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getMediaView() throws RemoteException {
        // The reply goes straight to ParcelableCallback.readFrom, which decodes the result; this
        // method does not recycle it.
        return ParcelableCallback.readFrom(transact(13, obtainParcel()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getAdChoicesContent() throws RemoteException {
        return ParcelableCallback.readFrom(transact(14, obtainParcel()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getCurrentTime() throws RemoteException {
        // Same float reply shape as getAspectRatio, under code 24.
        Parcel parcel = transact(24, obtainParcel());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final Bundle getExtras() throws RemoteException {
        Parcel parcel = transact(16, obtainParcel());
        // Bundle.CREATOR rebuilds the Bundle from the reply through ParcelUtil.readParcelable.
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getBody() throws RemoteException {
        Parcel parcel = transact(4, obtainParcel());
        // readString can yield null when the remote side wrote none.
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final NativeAdImage getIcon() throws RemoteException {
        Parcel parcel = transact(5, obtainParcel());
        // The reply carries a binder, which NativeAdImageStub.asInterface turns into a
        // NativeAdImage.
        NativeAdImage icon = NativeAdImageStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getDuration() throws RemoteException {
        // Code 25, float reply.
        Parcel parcel = transact(25, obtainParcel());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getPrice() throws RemoteException {
        // Code 10; like the other string getters, a single string is read.
        Parcel parcel = transact(10, obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getStore() throws RemoteException {
        Parcel parcel = transact(9, obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getAdViewWrapper() throws RemoteException {
        // Third getter that decodes through readFrom, under code 15.
        return ParcelableCallback.readFrom(transact(15, obtainParcel()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getHeadline() throws RemoteException {
        Parcel parcel = transact(2, obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void trackView(CameraCallbackToken wrapper) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Single-wrapper request like prepareToDrawOverlays, sent with code 22 and no reply read.
        ParcelUtil.writeInterface(parcel, wrapper);
        transactNoReply(22, parcel);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final NativeVideoController getVideoController() throws RemoteException {
        Parcel parcel = transact(11, obtainParcel());
        // Same binder-to-interface pattern as getIcon, via NativeVideoControllerStub.
        NativeVideoController videoController = NativeVideoControllerStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final double getStarRating() throws RemoteException {
        Parcel parcel = transact(8, obtainParcel());
        // Code 8 returns a double, unlike the float getters.
        double d = parcel.readDouble();
        parcel.recycle();
        return d;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getCallToAction() throws RemoteException {
        Parcel parcel = transact(6, obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final AdChoicesInfo getAdChoicesInfo() throws RemoteException {
        Parcel parcel = transact(12, obtainParcel());
        // AdChoicesInfoStub.asInterface wraps the returned binder.
        AdChoicesInfo info = AdChoicesInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return info;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final List getImages() throws RemoteException {
        Parcel parcel = transact(3, obtainParcel());
        // ParcelUtil.classLoader is used to resolve the classes of the list elements.
        ArrayList images = parcel.readArrayList(ParcelUtil.classLoader);
        parcel.recycle();
        return images;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getAdvertiser() throws RemoteException {
        Parcel parcel = transact(7, obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final boolean isCustomMuteThisAdEnabled() throws RemoteException {
        Parcel parcel = transact(18, obtainParcel());
        ClassLoader classLoader = ParcelUtil.classLoader;
        // Booleans travel as an int; any non-zero value means true.
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final boolean isCustomClickGestureEnabled() throws RemoteException {
        Parcel parcel = transact(17, obtainParcel());
        ClassLoader classLoader = ParcelUtil.classLoader;
        // Same int encoding as isCustomMuteThisAdEnabled, under code 17.
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void trackViews(CameraCallbackToken wrapper, CameraCallbackToken wrapper2, CameraCallbackToken wrapper3) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The three wrappers are written in argument order, and the remote side must read them in
        // the same order.
        ParcelUtil.writeInterface(parcel, wrapper);
        ParcelUtil.writeInterface(parcel, wrapper2);
        ParcelUtil.writeInterface(parcel, wrapper3);
        transactNoReply(21, parcel);
    }
}
