/*
 * Abstract FileEntry that adds nothing beyond passing the File up.
 */
package evdarix.milibrisreader;

import java.io.File;

public abstract class FileSource extends FileEntry {

    public FileSource(File file) {
        super(file);
    }
}
