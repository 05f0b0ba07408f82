package evdarix.milibrisreader;

import android.content.Intent;
import android.os.Bundle;

/**
 * What an ad's "open" command asks to launch: a ready intent, or the parts to build one.
 */
public final class OverlayIntentData {
    public Intent intent;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
    public boolean useCustomTab;
    public Bundle extras;
}
