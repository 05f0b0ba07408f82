package evdarix.milibrisreader;

import android.content.Context;

import java.io.File;

import fr.fentefen.lefigarov3.utils.KioskUtils;

/**
 * Where a downloaded issue's files are kept, and their removal.
 */
public final class IssueStorage {

    private IssueStorage() {
    }

    /** The directory the issue's pages are unpacked into. */
    public static File getIssueDirectory(Context context, String issueId) {
        return KioskUtils.INSTANCE.getContentPath(context, issueId);
    }

    /** Removes the files under the directory, and the directory itself when asked. */
    public static void delete(File directory, boolean removeDirectory) {
        KioskUtils.INSTANCE.removeAllFilesInDirectory(directory, removeDirectory);
    }
}
