package evdarix.milibrisreader;

/**
 * The media library modules in use, listed in release log lines.
 */
public final class LibraryInfo {
    public static String registeredModules = "media3.common";

    private LibraryInfo() {
    }
}
