package com.bellemex.internal.browser;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Connection to the Custom Tabs service that hands its events on to a callback, held weakly so the
 * connection does not keep the browser alive.
 */
public class WSServiceConnection extends CustomTabsServiceConnection {

    private final WeakReference<WSServiceConnectionCallback> callback;

    public WSServiceConnection(WSServiceConnectionCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        WSServiceConnectionCallback connectionCallback = callback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WSServiceConnectionCallback connectionCallback = callback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }
}
