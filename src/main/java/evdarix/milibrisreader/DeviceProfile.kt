package evdarix.milibrisreader

/**
 * Whether the device is powerful enough for high-bitrate ad videos.
 */
object DeviceProfile {
    @JvmStatic
    val isHighEnd: Boolean
        get() = Runtime.getRuntime().availableProcessors() >= 4 && Runtime.getRuntime().maxMemory() >= 256L * 1024 * 1024
}
