package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * A collected signal result kept for reuse: its status and its values.
 */
public final class CachedResult {
    public final int status;
    public final Bundle values;

    public CachedResult(int status, Bundle values) {
        this.status = status;
        this.values = values;
    }
}
