package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtilInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface
import com.callara.displaysdk.util.SASLibraryInfoInterface

/**
 * Contains useful SDK information.
 */
class SASContextInfo(
    /**
     * Stores SDK library information pertaining to the SDK.
     */
    val libraryInfo: SASLibraryInfoInterface,
    /**
     * Stores SDK library information pertaining to the core SDK.
     */
    val coreLibraryInfo: SCSLibraryInfoInterface,
    /**
     * Stores device information.
     */
    val deviceInfo: SCSDeviceInfoInterface,
    /**
     * Stores all device identities.
     */
    val identity: SCSIdentityInterface,
    /**
     * Wrapper for application-dependent utilities needed.
     */
    val appUtil: SCSAppUtilInterface,
    /**
     * Indicates the network type currently being used.
     */
    val networkType: SCSNetworkInfo.NetworkType
)
