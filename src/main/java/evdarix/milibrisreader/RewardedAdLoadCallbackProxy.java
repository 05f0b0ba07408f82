package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder client for the rewarded ad load callback. Each method sends a fixed transaction code, 1
 * to 3, which the remote side must map to the same method.
 */
public final class RewardedAdLoadCallbackProxy extends BinderProxy implements RewardedAdLoadListener {
    public RewardedAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback", 6);
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdFailedToLoad(int errorCode) {
        Parcel data = createData();
        data.writeInt(errorCode);
        transactNoReply(2, data);
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdLoaded() {
        transactNoReply(1, createData());
    }

    @Override // evdarix.milibrisreader.RewardedAdLoadListener
    public final void onAdMetadataLoaded(AdMetadataParcel metadata) {
        Parcel data = createData();
        ParcelUtil.writeParcelable(data, metadata);
        transactNoReply(3, data);
    }
}
