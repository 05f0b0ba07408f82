/*
 * Static helpers for reading an optional Parcelable and for building, writing and deleting files
 * under a base directory.
 */
package evdarix.milibrisreader;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileAndParcelUtils {
    /**
     * Reads an int presence flag first: nonzero lets the creator read the object from the
     * following bytes, while zero returns null without reading more.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Returns null if either name is empty; otherwise the subdirectory under baseDir is created as
     * a side effect before the File is built.
     */
    public static File resolveFile(String directoryName, String fileName, File baseDir) {
        if (TextUtils.isEmpty(directoryName)) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new File(ensureSubDir(directoryName, baseDir), fileName);
    }

    /**
     * Returns false on any IOException, including failure to open the file; the stream is closed
     * in finally either way.
     */
    public static boolean writeBytes(File fromWhere, byte[] toWhat) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fromWhere);
            int sdkInt = Build.VERSION.SDK_INT;
            // At UPSIDE_DOWN_CAKE and above, the file is marked read-only after the stream is
            // opened and before the bytes are written.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                fromWhere.setReadOnly();
            }
            fileOutputStream.write(toWhat);
            fileOutputStream.flush();
            return true;
        } catch (IOException wroteBytesBad) {
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public static File ensureSubDir(String dirName, File root) {
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }
        File result = new File(root, dirName);
        prepareDirectory(result, false);
        return result;
    }

    /**
     * With createBaseFile true, a plain file at the path is deleted so a directory can replace it;
     * with false, as ensureSubDir passes, an existing file is left and mkdirs is not tried.
     */
    public static void prepareDirectory(File dir, boolean createBaseFile) {
        if (createBaseFile && dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean deleteRecursively(File dir) {
        if (!dir.exists()) {
            return true;
        }
        boolean allDeleted = true;
        File[] contents = dir.listFiles();
        if (contents != null) {
            for (File file : contents) {
                // The recursive call comes before allDeleted in the chain, so one failed deletion
                // does not stop the rest; a null entry counts as a failure.
                allDeleted = file != null && deleteRecursively(file) && allDeleted;
            }
        }
        return dir.delete() && allDeleted;
    }
}
