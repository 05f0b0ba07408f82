package evdarix.milibrisreader

/** Maps a device category's ordinal to its case: 1 for a connected TV, which has no output device of its own. */
object OutputDeviceSwitch {
    @JvmField
    val mapping: IntArray = intArrayOf(1, 2, 3)
}
