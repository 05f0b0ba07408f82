package evdarix.milibrisreader

/** What the reader did on a native article block, reported to the block's model. */
sealed class ActionNative {
    /** The block's image was tapped. */
    object ImagePressed : ActionNative()
}
