package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.spec.SecretKeySpec;

/**
 * Watches the device's connectivity and tells weakly held listeners the network type: 1 offline,
 * 2 Wi-Fi, 6 mobile, 7 Ethernet, 8 other. One monitor, {@link #instance}, serves the process.
 * Built with an algorithm and a key instead, it only carries the MAC settings it was given.
 */
public final class ConnectivityMonitor {
    public static final int TYPE_OFFLINE = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_CELLULAR = 6;
    public static final int TYPE_ETHERNET = 7;
    public static final int TYPE_OTHER = 8;

    public static ConnectivityMonitor instance;

    public final Object lock = new Object();
    public final CopyOnWriteArrayList<WeakReference<ConnectivityRefreshListener>> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int networkType;
    public final String algorithm;
    public final SecretKeySpec keySpec;

    public ConnectivityMonitor(Context context) {
        this.algorithm = null;
        this.keySpec = null;
        Context appContext = context.getApplicationContext();
        this.networkType = readNetworkType(appContext);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                updateNetworkType(readNetworkType(receiverContext));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public ConnectivityMonitor(String algorithm, SecretKeySpec keySpec) {
        this.algorithm = algorithm;
        this.keySpec = keySpec;
    }

    /** Stores the new type and, if it changed, tells the listeners still alive. */
    void updateNetworkType(int type) {
        synchronized (lock) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (WeakReference<ConnectivityRefreshListener> reference : listeners) {
            ConnectivityRefreshListener listener = reference.get();
            if (listener == null) {
                listeners.remove(reference);
            } else {
                listener.onNetworkTypeChanged(type);
            }
        }
    }

    @SuppressWarnings("deprecation")
    static int readNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            info = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return TYPE_OTHER;
        }
        if (info == null || !info.isConnected()) {
            return TYPE_OFFLINE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_ETHERNET;
            default:
                return TYPE_OTHER;
        }
    }
}
