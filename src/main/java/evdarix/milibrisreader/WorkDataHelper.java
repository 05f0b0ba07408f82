package evdarix.milibrisreader;

import androidx.work.Data;

/** Checks on worker input before it is queued. */
public final class WorkDataHelper {
    private WorkDataHelper() {
    }

    /**
     * Serialises the values once, as WorkManager does when it stores them, so that input over
     * {@link Data#MAX_DATA_BYTES} or of an unsupported type fails here with IllegalStateException.
     */
    public static void validate(WorkData workData) {
        Data.toByteArrayInternal(workData.data);
    }
}
