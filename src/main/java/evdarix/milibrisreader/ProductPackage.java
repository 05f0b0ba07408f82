package evdarix.milibrisreader;

import android.net.Uri;

import java.io.File;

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
}
