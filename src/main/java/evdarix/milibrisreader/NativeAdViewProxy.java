/*
 * A client-side Binder proxy that sends each native ad view delegate call to a remote object
 * registered under the interface descriptor passed to the superclass. Every method takes a fresh
 * parcel from obtainParcel, writes its arguments in a fixed order and sends it with a numeric
 * transaction code. The remote side reads arguments in the same order and picks the method by that
 * code, so neither may change on one side alone. getAsset is the only call that waits for a reply,
 * which it turns back into a token.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewProxy extends ClosableBinderProxy implements NativeAdViewDelegate {

    public NativeAdViewProxy(final IBinder binder) {
        // The descriptor string must match what the remote implementation expects, or the remote
        // side will not accept the transactions.
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate", 6);
    }

    @Override
    public final void recordClick(final ParcelableCallback parcelableCallback, final int n) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, parcelableCallback);
        parcel.writeInt(n);
        // Code 5 selects recordClick on the remote side, with the callback interface read before
        // the int.
        this.transact(5, parcel);
    }

    @Override
    public final void recordImpression(final CameraCallbackToken cameraCallbackToken, final String s) {
        final Parcel parcel = this.obtainParcel();
        // recordImpression writes the string before the interface, unlike the other methods, and
        // the remote side must read them in that order.
        parcel.writeString(s);
        ParcelUtil.writeInterface(parcel, cameraCallbackToken);
        this.transact(1, parcel);
    }

    @Override
    public final void setClickListener(final CameraCallbackToken cameraCallbackToken) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, cameraCallbackToken);
        this.transact(6, parcel);
    }

    @Override
    public final void setImageView(final CameraCallbackToken cameraCallbackToken) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, cameraCallbackToken);
        this.transact(7, parcel);
    }

    @Override
    public final void setMediaView(final MediaDelegate mediaDelegate) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, mediaDelegate);
        this.transact(8, parcel);
    }

    @Override
    public final void setOverlay(final CameraCallbackToken cameraCallbackToken) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, cameraCallbackToken);
        this.transact(9, parcel);
    }

    @Override
    public final CameraCallbackToken getAsset(final String s) {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(s);
        // The reply parcel from code 2 is handed to ParcelableCallback.readFrom, and its result is
        // returned as the asset token.
        return ParcelableCallback.readFrom(this.transactWithReply(2, parcel));
    }

    @Override
    public final void setVideoController(final CameraCallbackToken cameraCallbackToken) {
        final Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, cameraCallbackToken);
        this.transact(3, parcel);
    }
}
