package evdarix.milibrisreader;

import java.io.File;

/**
 * Receives a file once it is available locally, to load what it holds.
 */
public interface FileCallback {
    void loadDictionary(File file);
}
