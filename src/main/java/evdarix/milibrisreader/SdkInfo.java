package evdarix.milibrisreader;

import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * What the recommendation SDK knows of the host app: its configuration and its package; also
 * gives the Android version the app runs on.
 */
public final class SdkInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public final ConfigManager configManager;
    public final PackageInfo packageInfo;

    public SdkInfo(ConfigManager configManager, PackageInfo packageInfo) {
        this.configManager = configManager;
        this.packageInfo = packageInfo;
    }
}
