package evdarix.milibrisreader;

/** Told when the audio output fails. */
public interface AudioSinkListener {
    void onAudioSinkError(Exception error);
}
