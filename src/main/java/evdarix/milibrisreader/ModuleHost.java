package evdarix.milibrisreader;

/**
 * The screen hosting the home modules, which shows their short messages.
 */
public interface ModuleHost {
    void showSnack(String message);
}
