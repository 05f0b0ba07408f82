/*
 * Forwards screen views, page variables, consent, user type and conversions to a CompassTracking
 * tracker. The tracker property is delegated to CompassHolder.tracker, so every read and write
 * here goes through that holder. initialize creates the tracker once from
 * CommonsBase.GALREREL_ACCOUNT_ID and then sets the user type. Every other method first checks the
 * tracker for null and does nothing without it, so calls made before initialize, or after it
 * failed, are no-ops.
 */
package fr.fentefen.lefigarov3.data.stats

import android.content.Context
import android.os.Bundle

import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.tracker.CompassTracking

import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import evdarix.milibrisreader.CompassHolder

import evdarix.milibrisreader.ConsentUtils

object GalrerelStats {

    /** The tracker the app's start creates. */
    private var tracker: CompassTracking? by CompassHolder::tracker

    fun initialize(context: Context) {
        try {
            // Only a call that finds no tracker creates one, so repeated calls keep the existing
            // tracker. setUserType runs after the assignment so that it has a target.
            if (tracker == null) {
                val instance = CompassTracking.Companion
                instance.initialize(context, CommonsBase.GALREREL_ACCOUNT_ID)
                tracker = instance.getInstance()
                setUserType()
            }

        } catch (e: Exception) {
        }

    }

    /**
     * A null or empty screenName sends nothing. The "url" key is set aside, and every other key
     * holding a non-empty String becomes a page variable. Example: screenName "Home" with
     * {"section"="eco", "count"=3} sets section, skips count because it is not a String, and, with
     * no url, calls trackScreen("Home").
     */
    fun sendEvent(screenName: String?, bundle: Bundle?) {
        if (screenName != null && screenName.length > 0) {
            var url: String? = null
            if (bundle != null) {
                for (s in bundle.keySet()) {
                    if (s == "url") {
                        url = bundle.getString(s)
                    } else {
                        try {
                            val o = bundle.get(s)
                            if (o == null || o is String) {
                                val vs = bundle.getString(s)
                                if (vs != null && vs.length > 0) {
                                    if (tracker != null) {
                                        (tracker as CompassTracking).setPageVar(s, vs)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            }
            // A non-empty url takes precedence, and the page is tracked by url instead of by
            // screenName.
            if (url != null && url.length > 0) {
                if (tracker != null) {
                    (tracker as CompassTracking).trackNewPage(url)
                }
            } else if (tracker != null) {
                (tracker as CompassTracking).trackScreen(screenName)
            }
        }
    }

    fun setConsent(isEnable: Boolean) {
        if (tracker != null) {
            (tracker as CompassTracking).setUserConsent(isEnable)
        }
    }

    /**
     * The user type is recomputed from the current consent and user state on each call.
     */
    fun setUserType() {

        // ConsentUtils.isPremiumSubscriber() is checked first, so it takes precedence over a signed-in user. Values used: 3
        // for ConsentUtils.isPremiumSubscriber(), 2 for a signed-in user, 0 otherwise.
        if (ConsentUtils.isPremiumSubscriber()) {
            if (tracker != null) {
                (tracker as CompassTracking).setUserType(UserType.Custom(3))
            }
        } else if (AppConstants.currentUser != null) {
            if (tracker != null) {
                (tracker as CompassTracking).setUserType(UserType.Custom(2))
            }
        } else {
            if (tracker != null) {
                (tracker as CompassTracking).setUserType(UserType.Custom(0))
            }
        }
    }

    fun stopTracking() {
        if (tracker != null) {
            (tracker as CompassTracking).stopTracking()
        }
    }

    fun trackConversion(conversion: String) {
        if (tracker != null) {
            (tracker as CompassTracking).trackConversion(conversion)
        }
    }
}
