/*
 * Binder stub that receives the result of an initialization call. Transaction 1 carries a typed
 * list of AdapterStatusInfo, which is passed to onListReceived. The mode chosen at construction
 * decides what target is: with mode 0 an InitializationListener gets the list as is. With any
 * other mode, target is an InitializationCoordinator whose flags switch to initialized and whose
 * pending callbacks are drained under its lock.
 */
package evdarix.milibrisreader;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InitializationCallbackStub extends BinderStub implements IListCallback {
    public final int mode;
    public final Object target;

    public InitializationCallbackStub(Object obj, int i) {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Only transaction code 1 is handled. Returning false for any other code reports it as not
        // consumed.
        if (i != 1) {
            return false;
        }
        ArrayList createTypedArrayList = parcel.createTypedArrayList(AdapterStatusInfo.CREATOR);
        // The parcel is checked for full consumption before the list is acted on.
        ParcelUtil.checkFullyRead(parcel);
        onListReceived(createTypedArrayList);
        // Writes the no-exception marker into the reply, which the caller reads before any result.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void onListReceived(List list) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((InitializationListener) obj).onInitialized(list);
                return;
            default:
                InitializationCoordinator coordinator = (InitializationCoordinator) obj;
                ArrayList arrayList;
                // Flags are flipped, and the pending list is copied and cleared, all under the
                // coordinator's lock. Code that takes the same lock afterwards sees initialized
                // true and an empty pending list.
                synchronized (coordinator.lock) {
                    coordinator.initializing = false;
                    coordinator.initialized = true;
                    arrayList = new ArrayList(coordinator.pendingCallbacks);
                    coordinator.pendingCallbacks.clear();
                }
                HashMap hashMap = new HashMap();
                for (AdapterStatusInfo statusInfo : (List<AdapterStatusInfo>) list) {
                    // Adapter names become map keys, so a duplicate name keeps only its last
                    // entry.
                    hashMap.put(statusInfo.name, new AdapterState(20));
                }
                new ReaderLogger(21);
                if (arrayList.size() > 0) {
                    Invariants.check();
                }
                return;
        }
    }
}
