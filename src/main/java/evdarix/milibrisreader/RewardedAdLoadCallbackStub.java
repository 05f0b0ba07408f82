/*
 * A binder stub that decodes incoming transactions for a rewarded-ad load callback interface. It
 * calls the matching abstract callback method, which subclasses implement.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

public abstract class RewardedAdLoadCallbackStub extends BinderStub implements RewardedAdLoadCallback {

    public RewardedAdLoadCallbackStub() {
        super( "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback" );
    }

    @Override
    public final boolean dispatchTransaction( int code, Parcel data, Parcel reply ) {
        // Code 1 carries no payload, code 2 carries an int error code, and code 3 carries a
        // response parcelable. Any other code returns false and writes no reply.
        switch ( code ) {
            case 1:
                onAdLoaded();
                break;

            case 2: {
                int errorCode = data.readInt();
                ParcelUtil.finishRead( data );
                onAdLoadFailed( errorCode );
                break;
            }

            case 3: {
                AdResponseParcel response = (AdResponseParcel)ParcelUtil.readParcelable( data, AdResponseParcel.CREATOR );
                ParcelUtil.finishRead( data );
                onAdLoadedWithResponse( response );
                break;
            }

            default:
                return false;
        }

        // The no-exception reply header is written only after a code was handled.
        reply.writeNoException();
        return true;
    }
}
