package evdarix.milibrisreader;

/** ART profile format versions the profile writer targets (as androidx.profileinstaller's ProfileVersion). */
final class ProfileVersions {
    static final byte[] forApi31 = {'0', '1', '5', 0};
    static final byte[] forApi28 = {'0', '1', '0', 0};

    private ProfileVersions() {
    }
}
