package evdarix.milibrisreader;

import androidx.work.Data;

/** Checks on worker input before it is queued, and the signature check of HEIF image input. */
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

    /**
     * Whether the input starts as an unfragmented MP4-family file with a known brand; the HEIC
     * brand counts only when acceptHeic is set. Only peeks.
     */
    public static boolean hasSignature(MediaInput input, boolean acceptHeic) {
        return Mp4Utils.isMp4Compatible(input, false, acceptHeic);
    }
}
