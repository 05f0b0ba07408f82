package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its volume manager each time the system reports a change of stream volume. */
public final class VolumeReceiver extends BroadcastReceiver {
    public final StreamVolumeManager manager;

    public VolumeReceiver(StreamVolumeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.updateVolume();
    }
}
