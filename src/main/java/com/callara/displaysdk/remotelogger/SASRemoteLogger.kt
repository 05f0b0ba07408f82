package com.callara.displaysdk.remotelogger

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLoggerInterface
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement

/**
 * SASRemoteLogger is a remote logger dedicated to display SDK logs.
 */
interface SASRemoteLogger : SCSRemoteLoggerInterface {

    /**
     * Each constant carries the integer code that identifies its channel; UNKNOWN (-1) is the
     * fallback for codes with no constant.
     */
    enum class ChannelType(val value: Int) {
        NOAD(0), DIRECT(1), RTB(2), MEDIATION(3), BIDDING_WIN(4), AD_RESPONSE(5), UNKNOWN(-1);

        companion object {
            /**
             * Any code outside 0..5 (for example -1 or 6) maps to UNKNOWN instead of throwing. A
             * constant added to the enum also needs a branch here, or its code will decode as
             * UNKNOWN.
             */
            internal fun channelTypeForValue(value: Int): ChannelType = when (value) {
                0 -> NOAD
                1 -> DIRECT
                2 -> RTB
                3 -> MEDIATION
                4 -> BIDDING_WIN
                5 -> AD_RESPONSE
                else -> UNKNOWN
            }
        }
    }

    /**
     * Logs the specified log and its contextual information, plus some ad server data
     * (network, placement, etc.)
     * @param log data to log
     * @param adPlacement ad placement related to this log entry
     * @param expectedFormatType typed ad formats related to this log entry
     * @param actualFormatType true ad format that has been retrieved by the SDK
     * @param extraParameters mediation: map of extra parameters that has been passed to this adapter
     * @param adAdapterClassName mediation: name of the ad adapter class that was used to fill this ad
     * @param channelType channel type
     */
    fun log(
            log: SCSRemoteLog,
            networkId: Long,
            adPlacement: SASAdPlacement?,
            expectedFormatType: SASAdFormatType?,
            actualFormatType: SASAdFormatType?,
            extraParameters: Map<String, Any?>?,
            adAdapterClassName: String?,
            channelType: ChannelType,
            isInappBidding: Boolean
    )
}
