/*
 * A client-side binder proxy for a remote rewarded-ad interface. Each method writes its arguments
 * into a parcel in a fixed order and sends them under a numeric transaction code. Loading, setting
 * the callback and showing go through transactNoReply. getResponseInfo instead waits for a reply
 * and reads an interface binder from it.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedAdProxy extends BinderProxy implements RewardedAdInterface {
    public RewardedAdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd", 6);
    }

    @Override
    public final void loadRewardedInterstitialAd(AdRequestParcel request, RewardedAdLoadCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, request);
        ParcelUtil.writeStrongInterface(data, callback);
        // The transaction code and the order of writes must match what the remote side reads; this
        // interstitial variant differs from loadRewardedAd only in using code 14 instead of 1.
        transactNoReply(14, data);
    }

    @Override
    public final void loadRewardedAd(AdRequestParcel request, RewardedAdLoadCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, request);
        ParcelUtil.writeStrongInterface(data, callback);
        transactNoReply(1, data);
    }

    @Override
    public final void setCallback(RewardedAdCallback callback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, callback);
        transactNoReply(2, data);
    }

    @Override
    public final void show(CameraCallbackToken cameraCallbackToken) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeStrongInterface(data, cameraCallbackToken);
        transactNoReply(5, data);
    }

    @Override
    public final AdResponseInfo getResponseInfo() throws RemoteException {
        Parcel reply = transact(12, obtainParcel());
        AdResponseInfo responseInfo = AdResponseInfoStub.asInterface(reply.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read from it.
        reply.recycle();
        return responseInfo;
    }
}
