package evdarix.milibrisreader

/** The stored session: its details, when the app went to the background, and its processes. */
data class SessionData(
    val sessionDetails: SessionDetails?,
    val backgroundTime: Any?,
    val processDataMap: Any?,
) {
    companion object {
        /** A copy with the given values; each bit of mask set keeps that value of data instead (1, 2, 4 in order). */
        @JvmStatic
        fun copyDefault(data: SessionData, sessionDetails: SessionDetails?, backgroundTime: Any?, processDataMap: Any?, mask: Int): SessionData =
            data.copy(
                sessionDetails = if (mask and 1 != 0) data.sessionDetails else sessionDetails,
                backgroundTime = if (mask and 2 != 0) data.backgroundTime else backgroundTime,
                processDataMap = if (mask and 4 != 0) data.processDataMap else processDataMap,
            )
    }
}
