package evdarix.milibrisreader;

import android.media.AudioTrack;

/** The stream event callback an {@link AudioTrackCallbackHolder} registers on an offloaded audio track. */
public final class StreamEventListener extends AudioTrack.StreamEventCallback {
    public final AudioTrackCallbackHolder holder;
    public final int kind;

    public StreamEventListener(AudioTrackCallbackHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
