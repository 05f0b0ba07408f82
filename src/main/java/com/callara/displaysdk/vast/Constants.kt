/*
 * Builds HashSets of the consumable and non-consumable video event names, each converted once with
 * toString.
 */
package com.callara.displaysdk.vast

import com.callara.displaysdk.coresdkdisplay.util.SCSConstants

object Constants {
  val consumableEventSet =
      SCSConstants.VideoEvent.CONSUMABLE_EVENTS.map { it.toString() }.toHashSet()
  val nonConsumableEventSet =
      SCSConstants.VideoEvent.NON_CONSUMABLE_EVENTS.map { it.toString() }.toHashSet()
}
