package evdarix.milibrisreader

/** What a worker's run ended with: success, failure or retry, with its output data. */
typealias WorkResult = androidx.work.ListenableWorker.Result
