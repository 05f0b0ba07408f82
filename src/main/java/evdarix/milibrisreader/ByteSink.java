package evdarix.milibrisreader;

/**
 * Destination that metadata frames write into: flushed when done, and given the artwork an
 * attached-picture frame carries.
 */
public interface ByteSink {
    void flush();

    /** Takes the picture data of an attached-picture frame with its ID3 picture type. */
    void writePicture(int pictureType, byte[] data);
}
