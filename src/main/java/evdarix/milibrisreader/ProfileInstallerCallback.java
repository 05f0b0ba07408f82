package evdarix.milibrisreader;

/**
 * Hears the profile installer's diagnostics and results.
 */
public interface ProfileInstallerCallback {
    void l();

    void m(int code, Object data);
}
