package evdarix.milibrisreader;

import java.io.File;

/**
 * A file found by its owner (the store that listed it), handed on as one entry.
 */
public class FileEntry {
    public final Object owner;
    public final File file;

    public FileEntry(File file) {
        this(null, file);
    }

    public FileEntry(Object owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
