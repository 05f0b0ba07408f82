package evdarix.milibrisreader;

import java.io.File;

/** Works on the file a file request was given. */
public interface FileHandler {
    void handle(File file);
}
