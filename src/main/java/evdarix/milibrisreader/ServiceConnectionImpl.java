package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/**
 * A connection to a bound service that a caller waits on: the latch opens once the service is
 * connected, and the binder is then available.
 */
public final class ServiceConnectionImpl implements ServiceConnection {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.binder = service;
        this.latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.binder = null;
    }
}
