package evdarix.milibrisreader

/**
 * The consent SDK's remote source of the check-for-update (CFU) answer.
 */
internal typealias CfuRemoteDataSource = UpdateCheckClient
