package evdarix.milibrisreader;

/** Processes audio samples before output, as the media library defines it. */
public interface AudioProcessor extends androidx.media3.common.audio.AudioProcessor {
}
