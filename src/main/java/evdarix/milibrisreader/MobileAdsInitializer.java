package evdarix.milibrisreader;

import android.content.Context;
import android.os.RemoteException;

/**
 * The mobile ads SDK's one initializer: whether initialization started or finished, the settings
 * manager that runs it, and the preloaders of full-screen formats.
 */
public final class MobileAdsInitializer {
    private static MobileAdsInitializer instance;

    public final Object initLock = new Object();
    public final Object settingLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public SettingManager settingManager;
    public AdPreloader interstitialPreloader;
    public AdPreloader rewardedPreloader;
    public AdPreloader appOpenPreloader;

    public static synchronized MobileAdsInitializer getInstance() {
        if (instance == null) {
            instance = new MobileAdsInitializer();
        }
        return instance;
    }

    /** Creates the settings manager on the application context, once. */
    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager(context.getApplicationContext());
        }
    }

    /** Runs initialization on the calling thread. */
    public void initializeNow() {
        if (settingManager != null) {
            settingManager.initialize();
        } else {
            onInitialized();
        }
    }

    /** Called once initialization has finished. */
    public void onInitialized() {
        synchronized (initLock) {
            initializing = false;
            initialized = true;
        }
    }
}
