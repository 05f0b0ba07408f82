/*
 * Binder stub that turns incoming rewarded-ad callback transactions into calls on the
 * RewardedAdListener held by the CallbackHolder. Success reaches onAdLoaded, and both forms of
 * failure reach onAdFailed.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

public final class RewardedCallbackStub extends BinderStub implements RewardedCallback {
    public final CallbackHolder callback;

    @Override
    public final void onSuccess() {
        ((RewardedAdListener)this.callback.target).onAdLoaded();
    }

    @Override
    public final void onFailure(final AdErrorParcel error) {
        ((RewardedAdListener)this.callback.target).onAdFailed(error);
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel parcel, final Parcel reply) {
            // Code 2 is success, code 3 a failure message string and code 4 a typed AdErrorParcel;
            // any other code returns false and writes no reply.
            if (code == 2) {
            this.onSuccess();
        }
            else {
            if (code == 3) {
                final String string = parcel.readString();
                ParcelUtil.enforceNoDataAvail(parcel);
                this.onFailureMessage(string);
            }
            else {
                if (code != 4) {
                    return false;
                }
                final AdErrorParcel error = (AdErrorParcel) ParcelUtil.createTypedObject(parcel, AdErrorParcel.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                this.onFailure(error);
            }
        }
            reply.writeNoException();
        return true;
    }

    /**
     * A bare message becomes an AdErrorParcel with code 0 and "undefined" in its third field, so
     * "timeout" gives AdErrorParcel(0, "timeout", "undefined").
     */
    @Override
    public final void onFailureMessage(final String s) {
        ((RewardedAdListener)this.callback.target).onAdFailed(new AdErrorParcel(0, s, "undefined"));
    }

    public RewardedCallbackStub(RtbAdapterBridge adapter, CallbackHolder callback) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
        this.callback = callback;
    }
}
