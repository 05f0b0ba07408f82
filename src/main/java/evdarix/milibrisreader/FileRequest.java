package evdarix.milibrisreader;

import java.io.File;

/**
 * A request waiting for a file: once the file and its handler are set, {@link #onReady} runs.
 */
public final class FileRequest {
    public FileHandler handler;
    public File file;
    public Runnable onReady;
}
