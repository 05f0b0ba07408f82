package evdarix.milibrisreader;

/**
 * Checks worker input before it is queued, under the names the callers use; each hands on to
 * {@link WorkDataHelper#validate(WorkData)}, which fails on input WorkManager could not store.
 */
public final class WorkRequestHelper {
    private WorkRequestHelper() {
    }

    public static void validate(WorkData workData) {
        WorkDataHelper.validate(workData);
    }

    public static void toByteArray(WorkData workData) {
        WorkDataHelper.validate(workData);
    }

    public static void storeWorkData(WorkData workData) {
        WorkDataHelper.validate(workData);
    }
}
