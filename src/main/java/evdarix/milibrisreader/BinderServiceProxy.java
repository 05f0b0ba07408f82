package evdarix.milibrisreader;

import android.os.IBinder;

/**
 * Client side of the bound billing service, calling it through its binder.
 */
public final class BinderServiceProxy extends BinderProxy implements BillingService {
    public final IBinder binder;

    public BinderServiceProxy(IBinder binder) {
        super(binder, "com.android.vending.billing.IInAppBillingService", 0);
        this.binder = binder;
    }
}
