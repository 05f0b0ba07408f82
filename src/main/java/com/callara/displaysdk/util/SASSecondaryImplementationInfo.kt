package com.callara.displaysdk.util

/**
 * Additional info for when the SDK is used as a secondary SDK.
 *
 * @property primarySdkName Name of the primary SDK (eg. "admob")
 * @property primarySdkVersion Version of the primary SDK (eg. "10.2.0")
 * @property mediationAdapterVersion version of the mediation adapter. (eg. "1.2.1")
 */
data class SASSecondaryImplementationInfo(
    val primarySdkName: String,
    val primarySdkVersion: String,
    val mediationAdapterVersion: String)
