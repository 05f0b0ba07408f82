package evdarix.milibrisreader

/**
 * A reader screen that may consume the back press itself; returns true when it did.
 */
interface BackPressAwareFragment {

    fun handleBackPressed(): Boolean
}
