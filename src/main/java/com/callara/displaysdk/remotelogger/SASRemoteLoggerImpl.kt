/*
 * Turns a remote log entry into two structured nodes and hands them to the base logger for
 * sending. The constructor fixes the destination: the system property callara.logger.server, if
 * set, replaces the default host, and a fixed intake path and query string are appended to it.
 * Each log call first builds an ad-server node from its arguments plus the configured ad call
 * timeout. It then builds a device and SDK node from the context info and configuration, using
 * empty or unknown defaults for missing consent strings. Both nodes go, in that order, to the
 * inherited log.
 */
package com.callara.displaysdk.remotelogger

import android.os.Build
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogger
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogSDKNode
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.ccpastring.SCSCcpaString
import com.callara.displaysdk.coresdkdisplay.util.gppstring.SCSGppString
import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString
import com.callara.displaysdk.model.SASAdFormatType
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.node.SASLogSmartNode
import com.callara.displaysdk.util.SASConfigurationInterface

class SASRemoteLoggerImpl(
        private val contextInfo: SASContextInfo,
        private val sdkConfiguration: SASConfigurationInterface
) : SCSRemoteLogger(
        System.getProperty("callara.logger.server", "https://http-intake.logs.datadoghq.eu/") + "v1/input/DATADOG_CLIENT_TOKEN?&service=sdk&ddtags=display&ddsource=displaysdk",
        "displaysdk"
), SASRemoteLogger {

    /**
     * Adds no filtering of its own and only assembles data. The inherited SCSRemoteLogger.log
     * receives the ad-server node first and the SDK node second.
     */
    override fun log(
            log: SCSRemoteLog,
            networkId: Long,
            adPlacement: SASAdPlacement?,
            expectedFormatType: SASAdFormatType?,
            actualFormatType: SASAdFormatType?,
            extraParameters: Map<String, Any?>?,
            adAdapterClassName: String?,
            channelType: SASRemoteLogger.ChannelType,
            isInappBidding: Boolean
    ) {

        // Logs SMART node
        val smartAdapterNode: SCSLogNode = SASLogSmartNode(
                networkId,
                channelType, isInappBidding,
                sdkConfiguration.adCallTimeout, adPlacement,
                expectedFormatType, actualFormatType,
                extraParameters, adAdapterClassName
        )

        // GPP Values
        val gppString: String
        val gppSidString: String
        val gppVersion: SCSGppString.GppVersion
        val gppIsValid: Boolean

        // Each GPP field falls back on its own when identity has no GPP string: empty text,
        // GPP_V_UNKNOWN and false. The SDK node therefore never gets null for these values.
        gppString = this.contextInfo.identity.gppString?.gppString ?: ""
        gppSidString = this.contextInfo.identity.gppString?.gppSidString ?: ""
        gppVersion = this.contextInfo.identity.gppString?.version
                ?: SCSGppString.GppVersion.GPP_V_UNKNOWN

        gppIsValid = this.contextInfo.identity.gppString?.isValid ?: false

        // TCF Values
        val tcfString: String
        val gdprTcfIsValid: Boolean
        val tcfVersion: SCSTcfString.TcfVersion

        // Same fallback as GPP. A missing TCF string yields empty text, not valid, and
        // TCF_VERSION_UNKNOWN.
        tcfString = this.contextInfo.identity.tcfString?.tcfString ?: ""
        gdprTcfIsValid = this.contextInfo.identity.tcfString?.isValid ?: false
        tcfVersion = this.contextInfo.identity.tcfString?.version
                ?: SCSTcfString.TcfVersion.TCF_VERSION_UNKNOWN

        // CCPA Values
        val ccpaDaString: String
        val ccpaDaStringIsValid: Boolean
        val ccpaVersion: SCSCcpaString.CcpaVersion

        // Same fallback again. A missing CCPA string yields empty text, not valid, and
        // CCPA_VERSION_UNKNOWN.
        ccpaDaString = this.contextInfo.identity.ccpaString?.ccpaString ?: ""
        ccpaDaStringIsValid = this.contextInfo.identity.ccpaString?.isValid ?: false
        ccpaVersion = this.contextInfo.identity.ccpaString?.version
                ?: SCSCcpaString.CcpaVersion.CCPA_VERSION_UNKNOWN

        // Only the presence of secondaryImplementationInfo decides the type. Null gives PRIMARY,
        // and the node's primary SDK name, primary SDK version and mediation adapter version are
        // then passed as null. Any non-null value gives SECONDARY and fills those three fields
        // from it.
        val sdkImplementationType: SCSLogSDKNode.SdkImplementationType = if (sdkConfiguration.secondaryImplementationInfo == null) {
            SCSLogSDKNode.SdkImplementationType.PRIMARY
        } else {
            SCSLogSDKNode.SdkImplementationType.SECONDARY
        }

        // Logs SDK node
        val sdkNode: SCSLogNode = SCSLogSDKNode(
                this.contextInfo.libraryInfo.name,
                this.contextInfo.libraryInfo.version,
                this.contextInfo.libraryInfo.databaseVersionId,
                null,
                this.contextInfo.coreLibraryInfo.version,
                this.contextInfo.appUtil.appName,
                this.contextInfo.appUtil.appVersion,
                this.contextInfo.appUtil.packageName,
                Build.MODEL,
                Build.VERSION.RELEASE,
                this.contextInfo.identity.idType,
                this.contextInfo.identity.isTrackingLimited,
                gppString,
                gppSidString,
                gppVersion,
                gppIsValid,
                tcfString,
                gdprTcfIsValid,
                tcfVersion,
                ccpaDaString,
                ccpaDaStringIsValid,
                ccpaVersion,
                SCSNetworkInfo.getNetworkType().value,
                sdkImplementationType,
                this.contextInfo.deviceInfo.deviceType,
                sdkConfiguration.secondaryImplementationInfo?.primarySdkName,
                sdkConfiguration.secondaryImplementationInfo?.primarySdkVersion,
                sdkConfiguration.secondaryImplementationInfo?.mediationAdapterVersion,
                this.contextInfo.appUtil.appFramework
        )

        // Let's call super with a list of level data
        super.log(log, listOf(smartAdapterNode, sdkNode))
    }
}
