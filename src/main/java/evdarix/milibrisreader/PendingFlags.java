/*
 * Holds a PendingIntent flag: FLAG_MUTABLE on Android 12 (S) and later, zero before that.
 */
package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingFlags {

    public final static int FLAG_MUTABLE_IF_S;

    static {
        FLAG_MUTABLE_IF_S = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ? 0 : PendingIntent.FLAG_MUTABLE;
    }
}
