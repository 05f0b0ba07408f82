package evdarix.milibrisreader

/**
 * The service reading the check-for-update (CFU) endpoint's answers.
 */
typealias CfuService = LoaderModule
