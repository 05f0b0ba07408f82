package evdarix.milibrisreader

import androidx.work.ForegroundInfo

/**
 * What a worker shows while it runs in the foreground: WorkManager's foreground info.
 */
typealias ForegroundNotification = ForegroundInfo

/** The foreground service type the notification runs under. */
val ForegroundInfo.serviceType: Int
    get() = foregroundServiceType
