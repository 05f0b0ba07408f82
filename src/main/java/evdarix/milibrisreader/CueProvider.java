package evdarix.milibrisreader;

import androidx.media3.extractor.text.Subtitle;

/** A decoded subtitle: the cues shown at each event time of the media. */
public interface CueProvider extends Subtitle {
}
