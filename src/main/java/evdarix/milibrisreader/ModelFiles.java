package evdarix.milibrisreader;

import android.content.Context;

import java.io.File;

/** Where the on-device model and its rule files are kept: a folder of the app's files. */
public final class ModelFiles {
    private static File directory;

    private ModelFiles() {
    }

    /** Sets the folder under the app's files; until then there is none. */
    public static void init(Context context) {
        directory = new File(context.getFilesDir(), "models");
        directory.mkdirs();
    }

    public static File directory() {
        return directory;
    }

    /** The model file, or null when it is not there. */
    public static File getFile() {
        if (directory == null) {
            return null;
        }
        File file = new File(directory, "model");
        return file.exists() ? file : null;
    }
}
