package evdarix.milibrisreader;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Reads the audio output's capabilities again whenever an audio device is added or removed. */
public final class AudioDeviceWatcher extends AudioDeviceCallback {
    public final RemoteConfigLoader receiver;
    public final int kind;

    public AudioDeviceWatcher(RemoteConfigLoader receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        update();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        update();
    }

    private void update() {
        receiver.setAudioCapabilities(AudioCapabilitySet.fromContext((Context) receiver.executor));
    }
}
