package evdarix.milibrisreader;

/**
 * Where an HTTP/2 writer puts its frames: single bytes, big-endian ints, and byte counts taken
 * from the front of a buffer.
 */
public interface FrameSink {
    void writeByte(int value);

    void writeInt(int value);

    /** Moves byteCount bytes from the front of source to this sink. */
    void write(OutputSink2 source, long byteCount);

    void close();
}
