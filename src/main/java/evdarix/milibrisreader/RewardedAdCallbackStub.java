/*
 * Binder stub for the rewarded-ad callback interface. dispatchTransaction decodes incoming
 * transactions and turns them into calls on the abstract callback methods a subclass supplies.
 * Codes 1 through 7 each map to one method. Any arguments are read from the data parcel and
 * checked to be fully consumed before the call. A handled code writes a no-exception reply.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class RewardedAdCallbackStub extends BinderStub implements RewardedAdCallback {
    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                onAdOpened();
                break;
            case 2:
                onAdClosed();
                break;
            case 3:
                // A null binder yields a null reward item. In the same process the local interface
                // is used directly; otherwise the binder is wrapped in a RewardItemProxy.
                IBinder strongBinder = parcel.readStrongBinder();
                RewardItem rewardItem = null;
                if (strongBinder != null) {
                    IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    rewardItem = localInterface instanceof RewardItem ? (RewardItem) localInterface : new RewardItemProxy(strongBinder);
                }
                ParcelUtil.checkFullyRead(parcel);
                onUserEarnedReward(rewardItem);
                break;
            case 4:
                int readInt = parcel.readInt();
                ParcelUtil.checkFullyRead(parcel);
                onAdFailedToShow(readInt);
                break;
            case 5:
                AdErrorParcel adErrorParcel = (AdErrorParcel) ParcelUtil.createParcelable(parcel, AdErrorParcel.CREATOR);
                ParcelUtil.checkFullyRead(parcel);
                onAdFailedToShowWithError(adErrorParcel);
                break;
            case 6:
                onAdImpression();
                break;
            case 7:
                onAdClicked();
                break;
            default:
                // Unknown codes return false without writing any reply.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
