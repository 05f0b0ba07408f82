package evdarix.milibrisreader;

import android.os.Bundle;

import androidx.media3.common.Format;

import com.google.common.base.Function;

/** Rebuilds a track format from its saved bundle through media3's Format.fromBundle. */
public final class FormatCreator implements Function<Bundle, TrackFormat> {
    @Override
    public TrackFormat apply(Bundle bundle) {
        Format format = Format.fromBundle(bundle);
        TrackFormat trackFormat = new TrackFormat();
        trackFormat.mimeType = format.containerMimeType;
        trackFormat.sampleMimeType = format.sampleMimeType;
        trackFormat.codecs = format.codecs;
        trackFormat.width = format.width;
        trackFormat.height = format.height;
        return trackFormat;
    }
}
