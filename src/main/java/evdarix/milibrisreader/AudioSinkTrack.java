package evdarix.milibrisreader;

import android.media.AudioTrack;

/** The platform audio track an audio output writes to. */
public final class AudioSinkTrack {
    public final AudioTrack audioTrack;

    public AudioSinkTrack(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
