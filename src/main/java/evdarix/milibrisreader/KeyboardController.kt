package evdarix.milibrisreader

/**
 * Shows and hides the soft keyboard of a window's decor view.
 */
typealias KeyboardController = MultiDispatcher
