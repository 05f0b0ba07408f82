/*
 * Keeps per-day play state for the new games in SharedPreferences, keyed by a "dd-MM-yyyy" date
 * taken in the Europe/Paris zone, so counts and daily-challenge flags start fresh when that date
 * changes. increaseGamesPlayed and setOneAsDailyMinimum write the counter that
 * getNumberOfPlaysToday reads, and canPlayToday compares it with the configured limit.
 * playedDailyChallenge adds today's date to a string set that canPlayDailyChallenge checks. The
 * object also holds helpers for picking puzzle indexes, fitting width to a ratio, tracking high
 * scores, building URLs and showing snackbars.
 */
package fr.fenbelix.crosswords.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.google.android.material.snackbar.Snackbar

import fr.fenbelix.crosswords.NewGamesCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.utils.UtilsBase

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import java.util.Random
import java.util.TimeZone

import kotlin.jvm.JvmStatic

import evdarix.milibrisreader.ConsentUtils

object NewGamesUtils : UtilsBase() {
    fun buildRobertDefinitionUrl(slugUrl: String): String {
        return "https://dictionnaire.lerobert.com/definition/$slugUrl?utm_source=app-le-fenbelix"
    }

    @JvmStatic
    fun buildSimpleViewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /**
     * Returns the canPlayToday result unchanged; isFromMenu has no effect on it.
     */
    @JvmStatic
    fun canPlayTodayWithPossibleWarning(
        activity: FragmentActivity,
        isFromMenu: Boolean,
        gameType: Int
    ): Boolean {
        return canPlayToday(activity, gameType)
    }

    /**
     * The bound check matches the one in playedDailyChallenge, so both read and write the same key
     * for a given game. An out-of-range game counts as not playable.
     */
    fun canPlayDailyChallenge(context: Context?, game: Int): Boolean {
        if (context == null || game >= NewGamesCommons.PREFS_DAILY_CHALLENGE_SET.size) return false
        val sharedPreference = context.getSharedPreferences(
            "daily_challange",
            Context.MODE_PRIVATE
        )
        val due = sharedPreference.getStringSet(
            NewGamesCommons.PREFS_DAILY_CHALLENGE_SET[game],
            HashSet()
        )
        return !due!!.contains(getNewGamesTodayDate())
    }

    fun canPlayToday(context: Context?, gameType: Int): Boolean {
        // A null context yields false. When isPremium is true, any non-null context may play
        // without a count check.
        return if (context == null || isPremium()) {
            context != null
        } else {
            // Game type 7 uses the solitaire limit and every other type uses the seven-letters
            // limit. With a limit of 3, a count of 2 allows play and a count of 3 refuses it.
            val limit: Int = if (gameType == 7) {
                CommonsBase.sConfiguration.solitaireDailyLimit
            } else {
                CommonsBase.sConfiguration.sevenLettersDailyLimit
            }
            // When ConsentUtils.isSubscriber() is true, the daily count is not checked.
            ConsentUtils.isSubscriber() || getNumberOfPlaysToday(
                context,
                gameType
            ) < limit
        }
    }

    /**
     * Types 3 and 7 get their own suffixed keys, such as "dd-MM-yyyy_solitaire". All other types
     * share the bare date key, so types 1 and 2 count against one counter.
     */
    private fun getDailySavedGameName(gameType: Int): String {
        val gameDate = getNewGamesTodayDate()
        return when (gameType) {
            3 -> gameDate + "_random"
            7 -> gameDate + "_solitaire"
            else -> gameDate
        }
    }

    private fun getNewGamesTodayDate(): String {
        val now = Calendar.getInstance()
        // The formatter gets the same zone, so the day rolls over at Paris midnight rather than
        // device midnight.
        now.timeZone = TimeZone.getTimeZone("Europe/Paris")
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE).apply { timeZone = now.timeZone }.format(
            now.time
        )
        return date
    }

    fun getNumberOfPlaysToday(context: Context?, gameType: Int): Int {
        if (context == null) {
            return 0
        }
        val sharedPref = context.getSharedPreferences(
            "fr.fenbelix.newgames.games_daily_limit",
            Context.MODE_PRIVATE
        )
        return sharedPref.getInt(getDailySavedGameName(gameType), 0)
    }

    @JvmStatic
    fun getGameIndex(
        gameType: Int,
        game: Int
    ): Int {
        // The game argument indexes NUMBER_OF_GAMES without a bound check.
        val numberOfGames = NewGamesCommons.NUMBER_OF_GAMES[game]
        return when (gameType) {
            2 -> {
                // Same index for everyone on a given day
                val index = (getNewGamesTodayDate().hashCode() % numberOfGames + 1)
                if (index < 1) numberOfGames + index else index
            }
            1, 3 -> {
                val random = Random()
                // nextInt(n) gives 0..n-1, so the result is 1..n, matching the daily branch's
                // range.
                random.nextInt(numberOfGames) + 1
            }
            else -> 1
        }
    }

    fun getTimeMillisOfStartDay(): Long {
        return UtilsBase.getTimeMillisOfStartDay(
            System.currentTimeMillis(),
            0
        )
    }

    @JvmStatic
    fun getUsableWidth(context: Context?, ratio: Float): Int {
        val mContext = context ?: return 0
        val deviceWidth =
            UtilsBase.getScreenWidth(mContext)
        val deviceHeight =
            UtilsBase.getScreenHeight(mContext).toFloat()
        // Limits the width so that width times ratio does not exceed the screen height. For
        // example, width 1080, height 1920 and ratio 2 give 2160 > 1920, so the result is 960.
        return if (deviceWidth * ratio > deviceHeight) {
            (deviceHeight / ratio).toInt()
        } else deviceWidth
    }

    @JvmStatic
    fun increaseGamesPlayed(
        context: Context,
        gameType: Int
    ) {
        val sharedPref = context.getSharedPreferences(
            "fr.fenbelix.newgames.games_daily_limit",
            Context.MODE_PRIVATE
        )
        val name = getDailySavedGameName(gameType)
        // This is a read-then-write with an asynchronous apply, keyed by the same per-type daily
        // name that getNumberOfPlaysToday reads.
        sharedPref.edit().putInt(name, sharedPref.getInt(name, 0) + 1).apply()
    }

    fun isConsentEnable(context: Context?): Boolean {
        return true
    }

    @JvmStatic
    fun isNewRecord(
        points: Int,
        context: Context,
        gameType: Int,
        game: Int
    ): Boolean {
        // The stored default is -1, so the first score of 0 or more is a record. A score equal to
        // the stored maximum is not. Type 3 keeps its own maximum, and the value is written only
        // when it is beaten.
        var newRecord = false
        val preferences =
            context.getSharedPreferences("achievements", Context.MODE_PRIVATE)
        val maxString: String = if (gameType == 3) {
            "achievements.max_score_random"
        } else {
            "achievements.max_score"
        }
        val max = preferences.getInt(maxString, -1)
        if (points > max) {
            newRecord = true
        }
        if (newRecord) {
            preferences.edit().putInt(maxString, points).apply()
        }
        return newRecord
    }

    @JvmName("isPremiumGame")
    fun isPremium(): Boolean {
        return false
    }

    @JvmStatic
    fun playedDailyChallenge(context: Context, game: Int) {
        val idx = game
        if (idx >= NewGamesCommons.PREFS_DAILY_CHALLENGE_SET.size) return
        val sharedPreference = context.getSharedPreferences(
            "daily_challange",
            Context.MODE_PRIVATE
        )

        // The set is copied because Android forbids changing the set returned by getStringSet.
        // Writing a new instance also ensures the change is saved.
        val editSet = HashSet(
            sharedPreference.getStringSet(
                NewGamesCommons.PREFS_DAILY_CHALLENGE_SET[idx],
                HashSet()
            )
        )
        editSet.add(getNewGamesTodayDate())
        sharedPreference.edit()
            .putStringSet(NewGamesCommons.PREFS_DAILY_CHALLENGE_SET[idx], editSet).apply()
    }

    @JvmStatic
    fun setOneAsDailyMinimum(context: Context, gameType: Int) {
        val sharedPref = context.getSharedPreferences(
            "fr.fenbelix.newgames.games_daily_limit",
            Context.MODE_PRIVATE
        )
        val name = getDailySavedGameName(gameType)
        // This only raises a zero count to 1 and never lowers a higher count already stored.
        if (sharedPref.getInt(name, 0) == 0) {
            sharedPref.edit().putInt(name, 1).apply()
        }
    }

    fun showSnackBar(parentView: View?, text: String) {
        // Does nothing when the text is empty or the view is null.
        if (text.isNotEmpty() && parentView != null) {
            Snackbar.make(parentView, text, Snackbar.LENGTH_LONG).show()
        }
    }
}
