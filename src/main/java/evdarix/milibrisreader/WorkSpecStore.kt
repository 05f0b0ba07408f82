package evdarix.milibrisreader

import androidx.work.impl.model.WorkSpecDao

/**
 * WorkManager's store of work specifications.
 */
typealias WorkSpecStore = WorkSpecDao
