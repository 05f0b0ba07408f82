/*
 * Runs a timed welcome pack sequence for subscribers and keeps all of its state in one private
 * SharedPreferences file: the card position, the download and show timestamps, the cached story
 * JSON, the level last served and a done flag. When download conditions hold, onStart requests the
 * cards at the saved position from WelcomePackRestClient. Otherwise it reopens the story screen
 * once the show time has passed and the cached data parses. saveNextDownloadTime and
 * saveNextShowTime move the sequence on or postpone it, and subscriptionBought restarts it at
 * position 0. Delays count in days, or in minutes when CommonsBase.IS_PREPROD is set.
 */
package fr.fentefen.lefigarov3.utils

import android.app.Activity
import android.content.Context
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.communication.WelcomePackRestClient
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryData
import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackStoryResponse
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import java.util.concurrent.TimeUnit
import kotlin.math.max
import evdarix.milibrisreader.xs1
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WelcomePackUtils {
    /**
     * Restarts the sequence: the done flag goes false, the position goes to 0 and the download
     * time is set to now, so any later onStart finds it already past. The cached data and the show
     * time keep whatever values they had.
     */
    fun subscriptionBought(context: Context?) {
        if (context != null) {
            val preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Activity.MODE_PRIVATE)
            if (preferences != null) {
                val editor = preferences.edit()

                if (editor != null) {
                    val editor2 = editor.putBoolean("fr.fentefen.lefigarov3.welcome_pack.is_fully_done", false)

                    if (editor2 != null) {  // next_position
                        val editor3 = editor2.putInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0)

                        if (editor3 != null) {
                            val editor4 = editor3.putLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", System.currentTimeMillis())

                            if (editor4 != null) {
                                editor4.apply()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each early return leaves the preferences untouched, so nothing changes unless the activity
     * is present, xs1.a is true and the subscription level is above zero.
     */
    fun onStart(activity: Activity?) {
        if (activity == null) {
            return
        }

        if (!xs1.a) {
            return
        }

        if (CommonsBase.sPremiumLevelFromSubscription <= 0) {
            return
        }

        val preferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Activity.MODE_PRIVATE)

        // Once the done flag is set, onStart does nothing more until subscriptionBought sets the
        // flag back to false.
        if (preferences.getBoolean("fr.fentefen.lefigarov3.welcome_pack.is_fully_done", false)) {
            // ignore
        } else {
            val currentTimestamp = System.currentTimeMillis()

            // try to download next card(s)
            val nextDownloadTimestamp = preferences.getLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", 0)
            val nextPosition = preferences.getInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0)
            val subscriptionLevelFromServer = preferences.getInt("fr.fentefen.lefigarov3.welcome_pack.subscription_level", 0)

            // The download branch is taken when a scheduled download time has passed or the level
            // stored from the last download differs from the current one, with a mapped role name
            // and a non-negative position. A timestamp of 0 means no download is scheduled.
            // Example: timestamp 0, stored level 1, current level 2 gives a download. Stored level
            // 0 and timestamp 0 fall through to the show branch.
            if ((((nextDownloadTimestamp > 0) && (nextDownloadTimestamp < currentTimestamp)) ||
                ((subscriptionLevelFromServer > 0) && (subscriptionLevelFromServer != CommonsBase.sPremiumLevelFromSubscription))) &&
                (getRoleNameFromRoleLevel(CommonsBase.sPremiumLevelFromSubscription).isNotEmpty()) && (nextPosition >= 0))
            {
                // try to download
                val welcomePackRestClient = WelcomePackRestClient.getWelcomePack()
                // The JSON body is built by hand. For example, position 2 at level 3 sends
                // "position": 2 and "roles": ["premium_plus"].
                val hashMapString = String.format("{\"app\": \"%s\",\"position\": %d,\"roles\": [\"%s\"]}",
                                                  getAppName(),
                                                  nextPosition,
                                                  getRoleNameFromRoleLevel(CommonsBase.sPremiumLevelFromSubscription))

                welcomePackRestClient.getWelcomeStory(hashMapString)
                                     .enqueue(object : Callback<WelcomePackStoryResponse?> {
                                         // Failures write nothing, so the same conditions lead the
                                         // next onStart to send the request again.
                                         override fun onFailure(call: Call<WelcomePackStoryResponse?>, t: Throwable) {
                                         }

                                         override fun onResponse(call: Call<WelcomePackStoryResponse?>, response: Response<WelcomePackStoryResponse?>) {
                                             // A null or invalid body also leaves every key
                                             // unchanged.
                                             if (response.body() != null) {
                                                 if (response.body()!!.isValid()) {
                                                     // An empty card list ends the sequence.
                                                     // Editor.clear() is applied before the puts, so
                                                     // every key, including position and level, is erased
                                                     // and only the done flag remains.
                                                     if (response.body()!!.cards.isEmpty()) {
                                                         // stop downloading
                                                         preferences.edit()
                                                                    .clear()
                                                                    .putBoolean("fr.fentefen.lefigarov3.welcome_pack.is_fully_done", true)
                                                                    .apply()
                                                     } else {
                                                         // The record keeps the position it was requested
                                                         // for, along with both delays from the response.
                                                         val welcomePackStoryData = WelcomePackStoryData(response.body()!!.reminderDelay,
                                                                 response.body()!!.nextSequenceDelay,
                                                                 nextPosition,
                                                                 response.body()!!.cards)

                                                         // Setting the download time to 0 stops the timestamp
                                                         // condition, so later starts take the show branch
                                                         // until saveNextDownloadTime schedules another
                                                         // download or the level changes. The level is stored
                                                         // for that comparison. The show time is now plus
                                                         // reminderDelay.
                                                         preferences.edit()
                                                                    .putString("fr.fentefen.lefigarov3.welcome_pack.data",
                                                                               CommonsLowerBase.sGson.toJson(welcomePackStoryData))
                                                                    .putLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", 0)
                                                                    .putLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp",
                                                                                getNextTimestamp(welcomePackStoryData.reminderDelay))
                                                                    .putInt("fr.fentefen.lefigarov3.welcome_pack.subscription_level",
                                                                            CommonsBase.sPremiumLevelFromSubscription)
                                                                    .apply()

                                                         // The screen opens at once through the captured
                                                         // activity. The intent carries no extras.
                                                         WelcomePackActivityHelper.openWelcomePackActivity(activity)
                                                     }
                                                 }
                                             }
                                         }
                                     })
            } else {
                // try to show next card(s)
                val nextShowTimestamp = preferences.getLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", 0)

                // A show time of 0 or a missing show time means nothing is scheduled, for example
                // after saveNextDownloadTime removes it, so nothing opens.
                if (nextShowTimestamp > 0) {
                    if (nextShowTimestamp < currentTimestamp) {
                        val dataString = preferences.getString("fr.fentefen.lefigarov3.welcome_pack.data", "")

                        // Missing or empty cached JSON gives null. A parse error is passed to
                        // handleException when the application implements
                        // LeFenbelixApplicationInterface, and is dropped otherwise. Either way the
                        // screen stays closed, because the parsed object serves only as a presence
                        // check.
                        val welcomePackStoryData = if ((dataString != null) && (dataString.isNotEmpty())) {
                            try {
                                CommonsLowerBase.sGson.fromJson(dataString, WelcomePackStoryData::class.java)
                            } catch (exception: Exception) {
                                if (activity.application is LeFenbelixApplicationInterface) {
                                    (activity.application as LeFenbelixApplicationInterface).handleException(exception)
                                }

                                null
                            }
                        } else {
                            null
                        }

                        if (welcomePackStoryData != null) {
                            WelcomePackActivityHelper.openWelcomePackActivity(activity)
                        }
                    } else {
                        // not yet time
                    }
                }
            }
        }
    }

    /**
     * Moves to the next card group. The position goes up by one (a missing position becomes 1),
     * and the download becomes due after delay. The show time and cached data are removed so the
     * show branch stays idle meanwhile. Example: position 0 and delay 7 give position 1 and a
     * download in 7 days.
     */
    fun saveNextDownloadTime(context: Context?, delay: Int) {
        if (context != null) {
            val preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Activity.MODE_PRIVATE)
            val nextPosition = preferences.getInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0) + 1

            preferences.edit()
                       .putLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", getNextTimestamp(delay))
                       .remove("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp")
                       .remove("fr.fentefen.lefigarov3.welcome_pack.data")
                       .putInt("fr.fentefen.lefigarov3.welcome_pack.next_position", nextPosition)
                       .apply()
        }
    }

    /**
     * Only the show time moves. Position and cached data stay, so the same story reopens once the
     * delay passes, unless the download conditions hold first.
     */
    fun saveNextShowTime(context: Context?, delay: Int) {
        if (context != null) {
            val preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Activity.MODE_PRIVATE)

            if (preferences != null) {
                val editor = preferences.edit()

                if (editor != null) {
                    val editor2 = editor.putLong("fr.fentefen.lefigarov3.welcome_pack.next_show_timestamp", getNextTimestamp(delay))

                    if (editor2 != null) {
                        editor2.apply()
                    }
                }
            }
        }
    }

    fun getAppName(): String {
        return "lefigaro_nemo"
    }

    /**
     * Level 2 gives "fr.fentefen.lefigarov3.welcome_pack_article_premium". Unmapped levels give a
     * name ending in "_".
     */
    fun getArticleSharedPreferencesName(roleLevel: Int): String {
        return "fr.fentefen.lefigarov3.welcome_pack_article_${getRoleNameFromRoleLevel(roleLevel)}"
    }

    /**
     * Levels 1 to 3 map to role names. Any other level gives an empty string, which makes onStart
     * skip the download.
     */
    fun getRoleNameFromRoleLevel(roleLevel: Int): String {
        return when (roleLevel) {
            1 -> "access"
            2 -> "premium"
            3 -> "premium_plus"
            else -> ""
        }
    }

    /**
     * Returns the larger of the subscription level and the current user's premiumLevel, or the
     * subscription level alone when there is no user. Example: subscription 1 and user 2 give 2.
     */
    fun getFinalRole(): Int {
        var finalRole: Int = CommonsBase.sPremiumLevelFromSubscription

        if (AppConstants.currentUser != null) {
            finalRole = max(finalRole, AppConstants.currentUser!!.premiumLevel)
        }

        return finalRole
    }

    /**
     * Example: delay 3 gives now plus 259,200,000 ms, or plus 180,000 ms in preprod. A delay of 0
     * or a negative delay gives a time that is already due.
     */
    fun getNextTimestamp(delay: Int): Long {
        return if (CommonsBase.IS_PREPROD) {
            System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(delay.toLong())
        } else {
            System.currentTimeMillis() + TimeUnit.DAYS.toMillis(delay.toLong())
        }
    }
}
