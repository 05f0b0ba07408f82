package evdarix.milibrisreader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the data of an image load from a file: kind 0 takes a File, kind 1 a path. */
public final class FileFetcher {
    public final Object data;
    public final int kind;

    public FileFetcher(Object data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    public InputStream open() throws IOException {
        File file = kind == 0 ? (File) data : new File(String.valueOf(data));
        return new FileInputStream(file);
    }
}
