package com.callara.displaysdk.util

/**
 * Opens click-through URLs.
 */
interface SASClickThroughManager {

    /**
     * Implementations choose how the url is presented to the user.
     */
    fun open(url: String)
}
