package evdarix.milibrisreader

/**
 * Last measured network performance level (0 to 3 from slow to fast, -1 while unknown), used to
 * pick the video quality of ads.
 */
class NetworkPerformanceController {
    @Volatile
    @JvmField
    var level: Int = -1

    companion object {
        private val shared = NetworkPerformanceController()

        @JvmStatic
        fun current(): NetworkPerformanceController = shared
    }
}
