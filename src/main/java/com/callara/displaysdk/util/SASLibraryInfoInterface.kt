package com.callara.displaysdk.util

/**
 * The public members are visible to SDK users. databaseVersionId, revision, platformName and
 * isDebug stay internal to the module.
 */
abstract class SASLibraryInfoInterface {
    /**
     * Name
     */
    abstract val name: String

    /**
     * Marketing name
     */
    abstract val marketingName: String

    /**
     * Version
     */
    abstract val version: String

    /**
     * Database version
     */
    internal abstract val databaseVersionId: Int

    /**
     * Revision
     */
    internal abstract val revision: String

    /**
     * Platform name
     */
    internal abstract val platformName: String

    /**
     * Is debug
     */
    internal abstract val isDebug: Boolean
}
