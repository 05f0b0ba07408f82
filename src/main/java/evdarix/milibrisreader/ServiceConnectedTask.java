/*
 * Runs once a service binder arrives. It wraps the binder as an AppUpdateService, stores it on the
 * owner's target, and registers the target's death recipient. It then clears the linking flag and
 * drains the tasks that were queued while the connection was pending.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceConnectedTask extends PendingRemoteCall {
    public final ServiceConnectionHandler owner;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceConnectionHandler serviceConnectionHandler, IBinder iBinder) {
        super();
        this.owner = serviceConnectionHandler;
        this.binder = iBinder;
    }

    @Override
    public final void a() {
        // The owner's target is expected to be a RemoteDeathTarget; any other type fails the cast.
        RemoteDeathTarget remoteDeathTarget = (RemoteDeathTarget) this.owner.target;
        IBinder iBinder = this.binder;
        AppUpdateService service = null;
        if (iBinder != null) {
            // An in-process service is used directly; otherwise calls go through an
            // AppUpdateServiceProxy over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            if (queryLocalInterface instanceof AppUpdateService) {
                service = (AppUpdateService) queryLocalInterface;
            } else {
                service = new AppUpdateServiceProxy(iBinder);
            }
        }
        remoteDeathTarget.updateService = service;
        BinderDeathTarget.Logger xChaChaVariant = remoteDeathTarget.logger;
        xChaChaVariant.debug("linkToDeath");
        try {
            remoteDeathTarget.updateService.asBinder().linkToDeath(remoteDeathTarget.deathRecipient, 0);
        } catch (RemoteException e) {
            // A failed linkToDeath is only logged; the queued tasks still run.
            xChaChaVariant.error(e, "linkToDeath failed");
        }
        // The flag is cleared before the queued tasks run.
        remoteDeathTarget.linking = false;
        // Only tasks queued before this point are run
        ArrayList pendingTasks = remoteDeathTarget.pendingTasks;
        int size = pendingTasks.size();
        int i = 0;
        while (i < size) {
            Object task = pendingTasks.get(i);
            i++;
            ((Runnable) task).run();
        }
        // The queue is emptied after the loop, so the drained tasks cannot run a second time.
        remoteDeathTarget.pendingTasks.clear();
    }
}
