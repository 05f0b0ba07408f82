package com.callara.displaysdk.network

import android.location.Location

import com.callara.displaysdk.bidding.SASBiddingCurrency
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig

/**
 * Class that contains all the information needed to make an ad request.
 *
 * @property adPlacement Contains the ad placement definition.
 * @property dsaConfig Digital Service Act configuration
 * @property location The user's location, if any.
 * @property biddingCurrency The bidding currency if inapp bidding is used.
 * @property timestamp The timestamp of the request.
 */
class SASAdRequestInfo(
  val adPlacement: SASAdPlacement,
  val dsaConfig: SASDigitalServiceActConfig?,
  val location: Location? = null,
  val biddingCurrency: SASBiddingCurrency? = null,
  val timestamp: String = System.currentTimeMillis().toString()
)
