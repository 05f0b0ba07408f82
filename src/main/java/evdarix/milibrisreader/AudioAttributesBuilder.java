package evdarix.milibrisreader;

import android.media.AudioAttributes;

/**
 * Audio attributes of media playback with a given content type (3 is a movie).
 */
public final class AudioAttributesBuilder {
    public final int contentType;

    public AudioAttributesBuilder(int contentType) {
        this.contentType = contentType;
    }

    public AudioAttributes build() {
        return new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(contentType).build();
    }
}
