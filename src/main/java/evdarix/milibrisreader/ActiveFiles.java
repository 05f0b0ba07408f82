package evdarix.milibrisreader;

import java.util.HashSet;

/**
 * Absolute paths of the files currently open for writing in this process; every access holds
 * lock, so two writers never open the same file.
 */
public final class ActiveFiles {
    public static final Object lock = new Object();
    public static final HashSet<String> paths = new HashSet<>();

    private ActiveFiles() {
    }
}
