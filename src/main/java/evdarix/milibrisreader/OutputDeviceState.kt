package evdarix.milibrisreader

/**
 * Device categories the ad measurement reports, by ordinal: 0 connected TV, 1 mobile, 2 other.
 */
object OutputDeviceState {
    @JvmField
    val tvDeviceType: Int = 0
}
