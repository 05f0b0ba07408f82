package evdarix.milibrisreader

/**
 * A reader screen shown over the reader; the back press dismisses it alone.
 */
interface OverlayFragment
