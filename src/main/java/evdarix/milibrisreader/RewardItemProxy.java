package evdarix.milibrisreader;

import android.os.IBinder;

/** A reward item that lives in the ad service, reached across its binder. */
public final class RewardItemProxy extends BinderProxy implements RewardItem {
    public RewardItemProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 0);
    }
}
