package evdarix.milibrisreader;

/** Hears the audio position tracker of an output; it reads the output's written frame count. */
public final class PositionListener {
    public final Object output;

    public PositionListener(AudioTrackOutput output) {
        this.output = output;
    }
}
