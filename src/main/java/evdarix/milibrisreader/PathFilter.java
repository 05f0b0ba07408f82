package evdarix.milibrisreader;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Picks files by name; kind 4 picks the per-core entries of /sys/devices/system/cpu ("cpu0",
 * "cpu1", ...), so their count is the number of CPU cores.
 */
public final class PathFilter implements FileFilter {
    private static final Pattern CPU_CORE = Pattern.compile("cpu[0-9]+");

    public final int kind;

    public PathFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        return CPU_CORE.matcher(file.getName()).matches();
    }
}
