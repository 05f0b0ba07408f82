package evdarix.milibrisreader;

import java.io.File;

/** The system's file name separator, the other one, and a test for either. */
public final class PathSeparators {
    public static final char SEPARATOR = File.separatorChar;
    public static final char ALT_SEPARATOR = SEPARATOR == '\\' ? '/' : '\\';

    private PathSeparators() {
    }

    public static boolean isSeparator(char ch) {
        return ch == '/' || ch == '\\';
    }
}
