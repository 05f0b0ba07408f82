package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Device state an ad SDK follows by broadcast: whether the user is present (the device unlocked
 * and the screen on).
 */
public final class SdkUtils {
    public boolean userPresent;

    /** Adds extras to the intent of a browser tab being built. */
    public static void putExtras(BrowserTabBuilder builder, Bundle extras) {
        builder.putExtras(extras);
    }
}
