/*
 * Routes bound-service connect and disconnect callbacks to one of six owners, chosen by kind at
 * construction, with target cast to that owner's type. Kinds 0 and 2 update the owner's fields
 * directly on the callback thread; kinds 1, 3, 4 and the default hand the binder or the
 * disconnection to the owner as an executed action or posted task. On disconnect each kind undoes
 * its connect, either by clearing messenger or service and state, or by posting a matching
 * disconnect task.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedList;

public final class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Values 0 to 4 pick a named case; any other value takes the default branch, which expects a
     * RemoteDeathTarget.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it and would throw
     * ClassCastException otherwise.
     */
    public final Object target;

    public ServiceConnectionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        switch (kind) {
            case 0: {
                MessengerConnection target = (MessengerConnection) this.target;
                // Wraps the binder so queued messages can be sent to the service.
                target.messenger = new Messenger(binder);
                MessengerConnection connection = MessengerConnection.instance;
                AppLog.debug("zh0", "onServiceConnected");
                LinkedList pendingMessages = (LinkedList) target.pendingMessages;
                // Drains the queue in FIFO order; a message that fails with RemoteException is
                // logged and dropped, and the loop moves on to the next.
                while (pendingMessages.size() > 0) {
                    try {
                        ((Messenger) target.messenger).send((Message) pendingMessages.poll());
                    } catch (RemoteException e) {
                        Log.e("zh0", "sendPendingMessages", e);
                    }
                }
                // Set only after the queue is empty; onServiceDisconnected clears it together with
                // messenger.
                target.connected = true;
                return;
            }
            case 1:
                // Priority 4 is Log.INFO, so the line is logged only when that tag allows info
                // level.
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceConnected: ".concat(String.valueOf(name)));
                }
                ((ServiceConnectionManager) this.target).execute(new ServiceConnectedAction(19, this, binder, false));
                return;
            case 2: {
                BillingLog.debug("BillingClientTesting", "Billing Override Service connected.");
                BillingOverrideClient target = (BillingOverrideClient) this.target;
                int version = BillingConstants.version;
                BillingOverrideService service;
                // A null binder leaves overrideService null while state still becomes 2.
                if (binder == null) {
                    service = null;
                } else {
                    // Uses the local implementation when the service lives in this process,
                    // otherwise wraps the binder in a proxy for that interface name.
                    IInterface iface = binder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    service = iface instanceof BillingOverrideService ? (BillingOverrideService) iface
                            : new BillingOverrideServiceProxy(binder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 5);
                }
                target.overrideService = service;
                // State 2 marks the connected case here, and onServiceDisconnected resets it to 0.
                target.state = 2;
                target.dispatch(26);
                return;
            }
            case 3: {
                Object[] args = {name};
                OverlayDisplayHolder target = (OverlayDisplayHolder) this.target;
                ((PlayLogger) target.logger).log("LmdServiceConnectionManager.onServiceConnected(%s)", args);
                // Defers the binder to a runnable posted through the owner rather than handling it
                // in this callback.
                target.post(new ConnectedRunnable(25, this, binder));
                return;
            }
            case 4: {
                BinderDeathTarget target = (BinderDeathTarget) this.target;
                target.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
                BinderConnectedTask connectedTask = new BinderConnectedTask(this, binder);
                // The binder is processed later on the owner's handler thread, not inside the
                // system callback.
                target.getHandler().post(connectedTask);
                return;
            }
            default: {
                RemoteDeathTarget target = (RemoteDeathTarget) this.target;
                // Logs at warning level where kind 4 logs at debug; the handling otherwise has the
                // same shape.
                target.logger.warning("ServiceConnectionImpl.onServiceConnected(%s)", name);
                ServiceConnectedTask connectedTask = new ServiceConnectedTask(this, binder);
                target.getHandler().post(connectedTask);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (kind) {
            case 0: {
                MessengerConnection connection = MessengerConnection.instance;
                AppLog.debug("zh0", "onServiceDisconnected");
                MessengerConnection target = (MessengerConnection) this.target;
                target.messenger = null;
                target.connected = false;
                return;
            }
            case 1: {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceDisconnected: ".concat(String.valueOf(name)));
                }
                ((ServiceConnectionManager) this.target).execute(new ServiceDisconnectedAction(this, 9));
                return;
            }
            case 2: {
                BillingLog.info("BillingClientTesting", "Billing Override Service disconnected.");
                BillingOverrideClient target = (BillingOverrideClient) this.target;
                target.overrideService = null;
                // Returns to state 0 without dispatching anything, unlike the connect path, which
                // dispatches 26.
                target.state = 0;
                return;
            }
            case 3: {
                Object[] args = {name};
                OverlayDisplayHolder target = (OverlayDisplayHolder) this.target;
                ((PlayLogger) target.logger).log("LmdServiceConnectionManager.onServiceDisconnected(%s)", args);
                target.post(new DisconnectedRunnable(this, 14));
                return;
            }
            case 4: {
                BinderDeathTarget target = (BinderDeathTarget) this.target;
                target.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                BinderDisconnectedTask disconnectedTask = new BinderDisconnectedTask(this, 1);
                target.getHandler().post(disconnectedTask);
                return;
            }
            default: {
                RemoteDeathTarget target = (RemoteDeathTarget) this.target;
                target.logger.warning("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                RemoteDisconnectedTask disconnectedTask = new RemoteDisconnectedTask(this, 1);
                target.getHandler().post(disconnectedTask);
            }
        }
    }
}
