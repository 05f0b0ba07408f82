/*
 * Sends rewarded-ad load results across a Binder to the callback interface named in the
 * constructor. Success is code 1, failure with its error code is code 2, and metadata is code 3.
 * Each call fills a parcel from obtainParcel and passes it to transactNoReply, so no reply is read
 * here.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardedAdLoadCallbackProxy extends BinderProxy implements RewardedAdLoadListener {
    public RewardedAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback", 6);
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdFailedToLoad(int errorCode) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(errorCode);
        // Only the error code goes across, as a bare int.
        transactNoReply(2, data);
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdLoaded() throws RemoteException {
        // Code 1 carries an empty request with no arguments.
        transactNoReply(1, obtainParcel());
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdMetadataLoaded(AdMetadataParcel metadata) throws RemoteException {
        Parcel data = obtainParcel();
        // The metadata goes across through ParcelUtil.writeParcelable rather than written field by
        // field.
        ParcelUtil.writeParcelable(data, metadata);
        transactNoReply(3, data);
    }
}
