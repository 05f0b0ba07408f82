package evdarix.milibrisreader;

import android.content.Context;

/**
 * The identity under which the consent service knows this app: its package name.
 */
public final class AppIdentity {
    private AppIdentity() {
    }

    public static String resolve(Context context) {
        return context.getPackageName();
    }
}
