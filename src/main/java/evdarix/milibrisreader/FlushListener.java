package evdarix.milibrisreader;

/** Told to bring out what a loader holds back: a failure recorded while loading is thrown. */
public interface FlushListener {
    void flush();
}
