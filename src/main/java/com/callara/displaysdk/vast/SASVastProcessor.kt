package com.callara.displaysdk.vast

import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * Suspending, so it must be called from a coroutine; processing state goes through the given
 * logger manager.
 */
interface SASVastProcessor {

  /**
   * Processes a list of ads, resolving VAST content for those that need it.
   *
   * @param ads The list of [SASAd] to process.
   * @param remoteLoggerManager The logging manager to track the state of the processing.
   * @return The resulting list of [SASAd].
   */
  suspend fun processAdsIfNeeded(ads: List<SASAd>, remoteLoggerManager: SASRemoteLoggerManager): List<SASAd>
}
