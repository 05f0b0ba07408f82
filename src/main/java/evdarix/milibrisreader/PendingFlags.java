package evdarix.milibrisreader;

import android.os.Build;

public abstract class PendingFlags {

    public final static int FLAG_MUTABLE_IF_S;

    static {
        FLAG_MUTABLE_IF_S = (Build.VERSION.SDK_INT < 31) ? 0 : 33554432;
    }
}
