package evdarix.milibrisreader;

import android.os.IInterface;

/** Told the outcome of a bidding adapter's rewarded ad: success, or a failure with its error or message. */
public interface RewardedCallback extends IInterface {
    void onSuccess();

    void onFailure(AdErrorParcel error);

    void onFailureMessage(String message);
}
