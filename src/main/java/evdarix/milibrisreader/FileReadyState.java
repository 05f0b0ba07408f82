package evdarix.milibrisreader;

import java.io.File;

/** The state of a downloaded file that is there to use. */
public class FileReadyState {
    public final File file;

    public FileReadyState(File file) {
        this.file = file;
    }
}
