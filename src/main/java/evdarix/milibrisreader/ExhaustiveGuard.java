package evdarix.milibrisreader;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

/**
 * Fails a choice over a closed set of cases that met a value outside it. As a listener of an
 * {@link AsyncResult} it logs the outcome of a start-up lookup: variant 4 the advertising id read,
 * variant 3 a failed remote configuration fetch.
 */
public final class ExhaustiveGuard implements AsyncResult.SuccessListener, AsyncResult.FailureListener {
    public final int variant;

    public ExhaustiveGuard(int variant) {
        this.variant = variant;
    }

    @Override
    public void onSuccess(Object value) {
        Log.d("AdvertisingId", value != null ? "advertising id read" : "ad tracking limited");
    }

    @Override
    public void onFailure(Exception exception) {
        Log.w(variant == 3 ? "RemoteConfig" : "AdvertisingId", "lookup failed", exception);
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
