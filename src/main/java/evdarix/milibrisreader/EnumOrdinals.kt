package evdarix.milibrisreader

/** Ordinals of the device categories the ad measurement switches on. */
object EnumOrdinals {
    /** The ordinal of a device category given as its code (see [OutputDeviceState]). */
    @JvmStatic
    fun ordinalOf(deviceType: Int): Int = deviceType
}
