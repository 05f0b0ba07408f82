package evdarix.milibrisreader;

import java.io.File;
import java.nio.channels.FileChannel;

/**
 * Reads a file (null for a stream emitter) in chunks and hands them to {@link #dataCallback}
 * until paused, then reports the end (a null error) or the failure to {@link #endCallback}.
 */
public class FileDataEmitter {
    public final File file;
    public final ByteBufferList pending = new ByteBufferList();
    public FileChannel channel;
    public volatile boolean paused;
    public DataCallback dataCallback;
    public EndCallback endCallback;
    private boolean ended;

    public FileDataEmitter(File file) {
        this.file = file;
    }

    /** Closes the file and reports how reading ended, once. */
    public void report(Exception error) {
        if (ended) {
            return;
        }
        ended = true;
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (java.io.IOException ignored) {
            // The file was only read; a failed close loses nothing.
        }
        if (endCallback != null) {
            endCallback.onCompleted(error);
        }
    }

    /** Takes data from the emitter; what it leaves in the list stays pending. */
    public interface DataCallback {
        void onDataAvailable(FileDataEmitter emitter, ByteBufferList data);
    }

    /** Told how reading ended: null at the end of the file, else the failure. */
    public interface EndCallback {
        void onCompleted(Exception error);
    }
}
