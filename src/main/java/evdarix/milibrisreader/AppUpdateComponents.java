package evdarix.milibrisreader;

/** The process's in-app update component, made by the first screen that needs it. */
public final class AppUpdateComponents {
    public static AppUpdateComponent instance;

    private AppUpdateComponents() {
    }
}
