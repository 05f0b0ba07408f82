package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reads the audio output's capabilities again when an HDMI audio plug is connected or removed. */
public final class AudioPlugReceiver extends BroadcastReceiver {
    public final RemoteConfigLoader receiver;
    public final int kind;

    public AudioPlugReceiver(RemoteConfigLoader receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            receiver.setAudioCapabilities(AudioCapabilitySet.fromContext(context));
        }
    }
}
