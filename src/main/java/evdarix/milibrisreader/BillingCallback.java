package evdarix.milibrisreader;

import android.os.Binder;

/** Binder the billing service calls back through, with the response code of a request. */
public abstract class BillingCallback extends Binder {
    public abstract void onResult(int responseCode);
}
