package evdarix.milibrisreader

/**
 * Tells the consent screen's view model about the consent page's events.
 */
typealias CfuWebViewDataSource = AppconsentNotifier
