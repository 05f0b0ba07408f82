package evdarix.milibrisreader;

/**
 * Maps positions of an audio stream to stream times and tells where its data ends.
 */
public interface SeekMapInfo {
    long getPositionUs(long timeUs);

    long getDataEndPosition();

    int getAverageBitrate();
}
