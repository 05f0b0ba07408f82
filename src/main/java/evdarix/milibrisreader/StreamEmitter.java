package evdarix.milibrisreader;

import java.io.InputStream;

/**
 * Reads an input stream in chunks on an event loop and hands them to the data callback; the
 * read size doubles with each full read, within bounds, to follow the stream's pace.
 */
public class StreamEmitter extends FileDataEmitter {
    public final Object eventLoop;
    public final Object input;
    public int readSize = 4096;

    public StreamEmitter(EventLoop eventLoop, InputStream input) {
        super(null);
        this.eventLoop = eventLoop;
        this.input = input;
    }
}
