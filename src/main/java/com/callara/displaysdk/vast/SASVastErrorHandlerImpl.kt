/*
 * Reports a VAST error two ways: it passes any given error pixel URLs, with the error's VAST code,
 * to the pixel helper, and then sends the error and its raw XML to the remote logger.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLogUtils
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSVastErrorRemoteLogger
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants

class SASVastErrorHandlerImpl(private val vastErrorRemoteLogger: SCSVastErrorRemoteLogger, private val pixelManager: SCSPixelManagerInterface = SCSPixelManager.getSharedInstance(null)) : SASVastErrorHandler {
  override fun fireError(vastError: SCSVastConstants.VastError, errorPixels: List<String>?, vastXml: String) {
    // A null or empty pixel list skips the pixel call, but remote logging below still runs.
    errorPixels?.takeIf { it.isNotEmpty() }?.let { pixels ->
      SCSUtil.callErrorPixels(
        pixels,
        vastError.vastErrorCode,
        pixelManager
      )
    }
    // Runs whether or not any pixels were sent.
    SCSRemoteLogUtils.logVastError(vastErrorRemoteLogger, vastError, null, vastXml)
  }
}
