package evdarix.milibrisreader;

/**
 * Holds the recorder of the image loader's statistics.
 */
public final class StatsHolder {
    public final StatsRecorder recorder = new StatsRecorder();
}
