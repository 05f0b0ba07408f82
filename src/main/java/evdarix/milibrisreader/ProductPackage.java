package evdarix.milibrisreader;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** A downloaded product of the reader's manifest: its location and the folder its files are in. */
public final class ProductPackage implements BoxLayoutContext {
    public final Uri path;
    public final File dir;

    public ProductPackage(Uri path, File dir) {
        this.path = path;
        this.dir = dir;
    }

    @Override
    public File getDirectory() {
        return dir;
    }

    /** Stand-in for the reader's native driver (CLayer), not in this build: an encrypted page cannot be decrypted. */
    public InputStream openPdfStream(String src) throws IOException {
        throw new IOException("No native driver to decrypt " + src);
    }
}
