package evdarix.milibrisreader;

import androidx.work.impl.WorkDatabase;

/** Stores the progress a running worker reports, in WorkManager's database. */
public final class ProgressUpdater {
    public static final String TAG = AppLogger.tagWithPrefix("WorkProgressUpdater");

    public final WorkDatabase workDatabase;

    public ProgressUpdater(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
