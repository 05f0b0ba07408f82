package evdarix.milibrisreader;

import com.evdarix.onereader.utils.AppLogs;
import com.evdarix.onereader.utils.LevelFilterLogger;

/** The digital edition reader's log, the app's level-filtered logger. */
public final class ReaderLogs {
    public static final LevelFilterLogger logger = AppLogs.filteredLogger;

    private ReaderLogs() {
    }
}
