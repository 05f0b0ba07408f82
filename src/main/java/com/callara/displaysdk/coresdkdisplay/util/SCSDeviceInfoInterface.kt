/*
 * Declares the device facts that SCSDeviceInfo supplies, so callers can depend on this contract.
 */
package com.callara.displaysdk.coresdkdisplay.util

interface SCSDeviceInfoInterface {
    val modelName: String
    val version: String
    val localeLanguage: String
    val deviceType: SCSDeviceInfo.DeviceType
}
