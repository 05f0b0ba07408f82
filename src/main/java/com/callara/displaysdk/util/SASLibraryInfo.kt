/*
 * Holds fixed identity values for the SDK, filling in each abstract member of
 * SASLibraryInfoInterface with a constant.
 */
package com.callara.displaysdk.util

/**
 * Its isDebug value is read when SASConstants builds its SCSProdUrl values, and it is false here.
 */
object SASLibraryInfo : SASLibraryInfoInterface() {
    /**
     * Name
     */
    override val name: String = "displaysdk"

    /**
     * Marketing name
     */
    override val marketingName = "Callara-Display-SDK"

    /**
     * Version
     */
    override val version: String = "8.5.4"

    /**
     * Database version
     */
    override val databaseVersionId: Int = 3124

    /**
     * Revision
     */
    override val revision: String = "6ddd3b02"

    /**
     * Platform name
     */
    override val platformName: String = "Android"

    /**
     * Is debug
     */
    override val isDebug: Boolean = false
}
