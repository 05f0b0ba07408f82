package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants

/**
 * errorPixels may be null or empty; vastXml is still passed so the error can be reported remotely.
 */
interface SASVastErrorHandler {
  /**
   * Handles a VAST error condition.
   *
   * @param vastError The [SCSVastConstants.VastError] that occurred.
   * @param errorPixels An optional list of error pixel URLs. These will be fired with the error
   *   code of [vastError].
   * @param vastXml The raw XML string that is causing the error. This is used for remote reporting.
   */
  fun fireError(
      vastError: SCSVastConstants.VastError,
      errorPixels: List<String>?,
      vastXml: String
  )
}
