package com.callara.displaysdk.coresdkdisplay.vast

/** Gives the InLine ads of a VAST document one after the other, wrappers resolved. */
interface SCSVastManagerInterface {
    /** The next ad of the pod within timeout ms, or null when there is none left. */
    @Throws(SCSVastParsingException::class, SCSVastTimeoutException::class)
    fun getNextAdInAdPod(timeout: Long): SCSVastAdInline?
}
