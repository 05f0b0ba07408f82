package evdarix.milibrisreader;

/** Told the seek map an extractor found for the stream. */
public interface SeekMapConsumer {
    void onSeekMap(SeekMapResult seekMap);
}
