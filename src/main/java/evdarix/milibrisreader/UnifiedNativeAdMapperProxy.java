package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder client in which each method sends its own fixed transaction code. Codes, argument order
 * and reply layout must match the remote interface exactly, or calls read the wrong data.
 */
public final class UnifiedNativeAdMapperProxy extends BinderProxy implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperProxy(IBinder binder) {
        // The descriptor string must equal the remote interface's descriptor.
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", 6);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getAspectRatio() {
        // The value is read out before the reply parcel is recycled, because it must not be used
        // after recycling. The getters below follow the same order.
        Parcel parcel = transactForResult(23, obtainRequest());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void prepareToDrawOverlays(CameraCallbackToken wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, wrapper);
        transactNoResult(20, parcel);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void recordImpression() {
        transactNoResult(26, obtainRequest());
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void destroy() {
        transactNoResult(19, obtainRequest());
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getMediaView() {
        return ComponentRegistry3.readWrapper(transactForResult(13, obtainRequest()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getAdChoicesContent() {
        return ComponentRegistry3.readWrapper(transactForResult(14, obtainRequest()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getCurrentTime() {
        Parcel parcel = transactForResult(24, obtainRequest());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final Bundle getExtras() {
        Parcel parcel = transactForResult(16, obtainRequest());
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getBody() {
        Parcel parcel = transactForResult(4, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final NativeAdImage getIcon() {
        Parcel parcel = transactForResult(5, obtainRequest());
        NativeAdImage icon = NativeAdImageStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final float getDuration() {
        Parcel parcel = transactForResult(25, obtainRequest());
        float f = parcel.readFloat();
        parcel.recycle();
        return f;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getPrice() {
        Parcel parcel = transactForResult(10, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getStore() {
        Parcel parcel = transactForResult(9, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final CameraCallbackToken getAdViewWrapper() {
        return ComponentRegistry3.readWrapper(transactForResult(15, obtainRequest()));
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getHeadline() {
        Parcel parcel = transactForResult(2, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void trackView(CameraCallbackToken wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeInterface(parcel, wrapper);
        transactNoResult(22, parcel);
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final NativeVideoController getVideoController() {
        Parcel parcel = transactForResult(11, obtainRequest());
        NativeVideoController videoController = NativeVideoControllerStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final double getStarRating() {
        // The star rating travels as a double, while aspect ratio, current time and duration are
        // floats.
        Parcel parcel = transactForResult(8, obtainRequest());
        double d = parcel.readDouble();
        parcel.recycle();
        return d;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getCallToAction() {
        Parcel parcel = transactForResult(6, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final AdChoicesInfo getAdChoicesInfo() {
        Parcel parcel = transactForResult(12, obtainRequest());
        AdChoicesInfo info = AdChoicesInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return info;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final List getImages() {
        Parcel parcel = transactForResult(3, obtainRequest());
        // The class loader is needed to instantiate parcelable elements of the list.
        ArrayList images = parcel.readArrayList(ParcelUtil.classLoader);
        parcel.recycle();
        return images;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final String getAdvertiser() {
        Parcel parcel = transactForResult(7, obtainRequest());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final boolean isCustomMuteThisAdEnabled() {
        Parcel parcel = transactForResult(18, obtainRequest());
        ClassLoader classLoader = ParcelUtil.classLoader;
        // Booleans travel as ints, and any non-zero value reads as true.
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final boolean isCustomClickGestureEnabled() {
        Parcel parcel = transactForResult(17, obtainRequest());
        ClassLoader classLoader = ParcelUtil.classLoader;
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }

    @Override // evdarix.milibrisreader.UnifiedNativeAdMapper
    public final void trackViews(CameraCallbackToken wrapper, CameraCallbackToken wrapper2, CameraCallbackToken wrapper3) {
        Parcel parcel = obtainRequest();
        // The three wrappers are written in the order the remote side reads them.
        ParcelUtil.writeInterface(parcel, wrapper);
        ParcelUtil.writeInterface(parcel, wrapper2);
        ParcelUtil.writeInterface(parcel, wrapper3);
        transactNoResult(21, parcel);
    }
}
