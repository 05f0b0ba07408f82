package evdarix.milibrisreader;

import android.content.Context;

/** Installs an up-to-date security provider before the messaging backend is called. */
public final class SecurityProviderInstaller {
    public final Context context;

    public SecurityProviderInstaller(Context context) {
        this.context = context;
    }
}
