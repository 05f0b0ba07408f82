package evdarix.milibrisreader;

/** A media player whose playback speed and pitch can be read and set. */
public interface MediaPlayerHandle {
    SpeedParameters getSpeedParameters();

    void setSpeedParameters(SpeedParameters speedParameters);
}
