package evdarix.milibrisreader;

import androidx.work.Data;

/** Checks work input against WorkManager's size limit. */
public final class WorkDataUtils {
    private WorkDataUtils() {
    }

    /** The input serialized; throws IllegalStateException when it exceeds the limit. */
    public static byte[] toByteArray(WorkData data) {
        return Data.toByteArrayInternal(data.data);
    }

    public static void validate(WorkData data) {
        toByteArray(data);
    }
}
