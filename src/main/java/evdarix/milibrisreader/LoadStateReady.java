package evdarix.milibrisreader;

import java.io.File;

/** State of an HTML box once its archive is unpacked: the folder holding its pages. */
public final class LoadStateReady {
    public final File directory;

    public LoadStateReady(File directory) {
        this.directory = directory;
    }
}
