/*
 * Handles Custom Tabs service connection callbacks for one of two owners, chosen by the
 * constructor. Mode 0 keeps a TabsWarmupManager and only asks the service to warm up. Mode 1 keeps
 * a TabsSessionHolder through a weak reference: on connect it stores the client on the holder,
 * opens or reuses a session, launches any pending URI and unbinds. On disconnect, mode 1 clears
 * the holder's client and session.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection extends TabsServiceConnection {
    public final int mode;
    public final Object owner;

    public CustomTabsConnection(TabsWarmupManager manager) {
        this.mode = 0;
        this.owner = manager;
    }

    public CustomTabsConnection(TabsSessionHolder web) {
        this.mode = 1;
        // The weak reference lets the holder be collected while a bind is outstanding; once it is
        // gone, both callbacks do nothing in this mode.
        this.owner = new WeakReference(web);
    }

    @Override
    public final void onClientConnected(CustomTabsSessionWrapper sessionWrapper) {
        int i = this.mode;
        Object ownerRef = this.owner;
        switch (i) {
            case 0:
                ((TabsWarmupManager) ownerRef).getClass();
                // Warmup failures never propagate here: a RemoteException is dropped silently, and
                // any other exception is only logged.
                try {
                    sessionWrapper.service.warmup(0L);
                    return;
                } catch (RemoteException ignored) {
                    return;
                } catch (Exception e) {
                    AppLog.log("ng7", "CustomTabs warmup issue: " + e.getMessage());
                    return;
                }
            default:
                TabsSessionHolder holder = (TabsSessionHolder) ((WeakReference) ownerRef).get();
                if (holder != null) {
                    holder.client = sessionWrapper;
                    try {
                        sessionWrapper.service.warmup(0L);
                    } catch (RemoteException ignored) {
                    }
                    HeaderTextsBinding headerTextsBinding = holder.pendingLaunch;
                    if (headerTextsBinding != null) {
                        TabsSessionHolder target = (TabsSessionHolder) headerTextsBinding.holder;
                        TabsClient client = target.client;
                        // A session is reused only when a client exists. With no client, the
                        // target's session is cleared and the launch proceeds with a null session;
                        // otherwise a missing session is created from the client.
                        TabsSession session = client == null ? null : target.session;
                        if (client == null) {
                            target.session = null;
                        } else if (session == null) {
                            session = client.newSession(null);
                            target.session = session;
                        }
                        BrowserTabBuilder sinkDelegate = new BrowserTabBuilder(session);
                        SdkUtils.putExtras(sinkDelegate, (Bundle) headerTextsBinding.extras);
                        SinkDelegate fieldBuilder = sinkDelegate.build();
                        Context context = (Context) headerTextsBinding.context;
                        ((Intent) fieldBuilder.intent).setPackage(CustomTabsHelper.getPreferredPackage(context));
                        fieldBuilder.launchUrl(context, (Uri) headerTextsBinding.uri);
                        // The launch context must be an Activity, because it is cast here and used
                        // to unbind.
                        Context activity = (Activity) context;
                        CustomTabsConnection connection = target.connection;
                        // Unbinding and then clearing client, session and connection ends this
                        // connection after one launch, so the target no longer refers to it.
                        if (connection != null) {
                            activity.unbindService(connection);
                            target.client = null;
                            target.session = null;
                            target.connection = null;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0:
                ((TabsWarmupManager) this.owner).getClass();
                break;
            default:
                TabsSessionHolder holder = (TabsSessionHolder) ((WeakReference) this.owner).get();
                if (holder != null) {
                    holder.client = null;
                    holder.session = null;
                }
                break;
        }
    }
}
