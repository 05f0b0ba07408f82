/*
 * Handles the death of a remote Binder for one of four kinds of owner, picked by an int type fixed
 * at construction. binderDied casts target to the class that type implies and drops that owner's
 * queued work. It either clears pending requests and schedules a ConnectionTask, or clears
 * listeners, or fails each pending call with a RemoteException and resets the bound service under
 * the owner's lock.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeathHandler implements IBinder.DeathRecipient {
    /**
     * Selects the branch in binderDied: 0, 1 and 2 each have their own owner class, and every
     * other value is handled as a RemoteDeathTarget.
     */
    public final int type;
    /**
     * Must be an instance of the class the type maps to, or the cast in binderDied throws
     * ClassCastException.
     */
    public final Object target;

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        if (this.type == 0) {
            ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.target;
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Binder has died: ".concat((String) serviceConnectionManager.serviceName));
            }
            // Requests are cleared under the list's own monitor, and only after that is a
            // ConnectionTask built with 1 passed to execute.
            ArrayList arrayList = serviceConnectionManager.pendingRequests;
            synchronized (arrayList) {
                arrayList.clear();
            }
            serviceConnectionManager.execute(new ConnectionTask(serviceConnectionManager, 1));
        } else if (this.type == 1) {
            OverlayDisplayHolder overlayDisplayHolder = (OverlayDisplayHolder) this.target;
            ((TaggedLogger) overlayDisplayHolder.logger).info("%s : Binder has died.", new Object[]{"OverlayDisplayService"});
            // For type 1 only the listeners are cleared; nothing is rescheduled.
            ArrayList listeners = overlayDisplayHolder.listeners;
            synchronized (listeners) {
                listeners.clear();
            }
        } else if (this.type != 2) {
            RemoteDeathTarget remoteDeathTarget = (RemoteDeathTarget) this.target;
            remoteDeathTarget.logger.log("reportBinderDeath");
            // Only an already cleared boundService counts as a death here; if it still refers to a
            // service, no call is failed and only Invariants.check() runs.
            if (remoteDeathTarget.boundService.get() == null) {
                remoteDeathTarget.logger.log("%s : Binder has died.", remoteDeathTarget.serviceName);
                Iterator it = remoteDeathTarget.pendingCalls.iterator();
                while (it.hasNext()) {
                    PendingRemoteCall pendingRemoteCall = (PendingRemoteCall) it.next();
                    String str2 = String.valueOf(remoteDeathTarget.serviceName);
                    // String.valueOf turns a null serviceName into "null", giving "null : Binder
                    // has died."; a name "Sync" gives "Sync : Binder has died.".
                    RemoteException remoteException = new RemoteException(str2.length() != 0 ? str2.concat(" : Binder has died.") : new String(" : Binder has died."));
                    CallbackHandle callbackHandle = pendingRemoteCall.callback;
                    if (callbackHandle != null) {
                        callbackHandle.setException(remoteException);
                    }
                }
                // Calls with a null callback are skipped; the list is cleared only after the loop,
                // and then resetService runs while holding lock.
                remoteDeathTarget.pendingCalls.clear();
                synchronized (remoteDeathTarget.lock) {
                    remoteDeathTarget.resetService();
                }
            } else {
                Invariants.check();
            }
        } else {
            // Same steps as the branch above, but it logs through info and fails PendingCall
            // entries.
            BinderDeathTarget binderDeathTarget = (BinderDeathTarget) this.target;
            binderDeathTarget.logger.info("reportBinderDeath");
            if (binderDeathTarget.boundService.get() == null) {
                binderDeathTarget.logger.info("%s : Binder has died.", binderDeathTarget.serviceName);
                Iterator it2 = binderDeathTarget.pendingCalls.iterator();
                while (it2.hasNext()) {
                    PendingCall pendingCall = (PendingCall) it2.next();
                    String str3 = String.valueOf(binderDeathTarget.serviceName);
                    RemoteException remoteException2 = new RemoteException(str3.length() != 0 ? str3.concat(" : Binder has died.") : new String(" : Binder has died."));
                    CallbackHandle callbackHandle2 = pendingCall.callback;
                    if (callbackHandle2 != null) {
                        callbackHandle2.setException(remoteException2);
                    }
                }
                binderDeathTarget.pendingCalls.clear();
                synchronized (binderDeathTarget.lock) {
                    binderDeathTarget.resetService();
                }
            } else {
                Invariants.check();
            }
        }
    }

    public DeathHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
