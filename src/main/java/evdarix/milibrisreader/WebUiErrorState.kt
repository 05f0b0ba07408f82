package evdarix.milibrisreader

/**
 * Loading state of the consent web view when loading failed, with the failure.
 */
class WebUiErrorState(val msg: Throwable)
