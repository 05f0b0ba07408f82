/*
 * Opens app and game screens from a single helper object. The first two methods only act when the
 * application object implements LeFenbelixApplicationInterface, and they pass it a numeric
 * destination code plus optional modifiers. The two game launchers first log a "level_start"
 * analytics event through FirebaseStats, then start the game activity directly.
 */
package fr.fenbelix.crosswords.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import fr.fenbelix.crosswords.ui.activities.SevenLettersActivity
import fr.fenbelix.crosswords.ui.activities.SolitaireActivity
import fr.fentefen.lefigarov3.data.stats.FirebaseStats
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface

object NewGamesActivityHelper {
    fun openMainActivity(context: Context?) {
        // Continues when there is no application context or it implements
        // LeFenbelixApplicationInterface; with no application context the safe cast below gives null
        // and nothing opens.
        if (context != null && (context.applicationContext == null || context.applicationContext is LeFenbelixApplicationInterface)) {
            (context.applicationContext as? LeFenbelixApplicationInterface)?.openActivity(
                context,
                2, null
            )
        }
    }

    /**
     * Same application check as openMainActivity. The modifiers map carries the place code that
     * the opened screen receives.
     */
    fun openPremiumSubscribeActivity(activity: Activity?) {
        if (activity != null && (activity.applicationContext == null || activity.applicationContext is LeFenbelixApplicationInterface)) {
            val modifiers = HashMap<String, Any?>()
            // The place code 7 is the one AgoraCommons.getLocation turns into "games".
            modifiers["location"] = 7
            (activity.applicationContext as? LeFenbelixApplicationInterface)
                ?.openActivity(
                    activity,
                    15, modifiers
                )
        }
    }

    /**
     * The same gameType drives both the analytics label and the "game_type" extra, so both sides
     * always agree.
     */
    fun openSevenLetters(activity: Activity?, gameType: Int, source: String) {
        if (activity != null) {
            val bundle = Bundle()
            // Only 1 and 2 have their own labels. Any other gameType, such as 3, is logged as
            // "SeptLettresPlus".
            val label: String = when (gameType) {
                1 -> "Entrainement"
                2 -> "ChallengeQuotidien"
                else -> "SeptLettresPlus"
            }
            bundle.putString("gameLabel", label)
            bundle.putString("gameType", "7_letter")
            bundle.putString("source", source)
            // The event is sent before the activity starts, so it is logged even if the game
            // screen then fails to open.
            FirebaseStats.logActionEvent(activity, "level_start", bundle)

            val intent = Intent(activity, SevenLettersActivity::class.java)
            intent.putExtra("game_type", gameType)
            activity.startActivity(intent)
        }
    }

    /**
     * Solitaire has no game type, so it is always logged as the "Entrainement" label and gets no
     * extra.
     */
    fun openSolitaire(activity: Activity?, source: String) {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putString("gameLabel", "Entrainement")
            bundle.putString("gameType", "solitaire")
            bundle.putString("source", source)
            FirebaseStats.logActionEvent(activity, "level_start", bundle)

            val intent = Intent(activity, SolitaireActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
