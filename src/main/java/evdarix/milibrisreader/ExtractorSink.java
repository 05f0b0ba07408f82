package evdarix.milibrisreader;

/** Receives what an extractor finds in a stream: the end of its track list and its seek map. */
public interface ExtractorSink extends ExtractorSinkCompat {
    /** Tells that every track of the stream has been declared. */
    void zzv();

    /** Hands over the map used to seek in the stream. */
    void s(SeekMap seekMap);
}
