/*
 * Models one match for display, with every status check done by exact equality against the French
 * status labels in the companion, so null or unknown statuses match none of them. bottomInfo picks
 * the line shown under the score by priority: an extra-time finish first, then the penalty summary
 * built from the two teams, then the live clock while playing. Start times are formatted from the
 * epoch-millisecond date with French-locale patterns. The teams list is filled by callers after
 * construction.
 */
package fr.fentefen.lefigarov3.data.model.graphql.livescore

import java.util.Locale
import evdarix.milibrisreader.DateFormatter

class ArticleDetailsMatch(val matchId: String, val mainCompetitionId: String) {
    companion object {
        private val MATCH_TIME_FORMAT = DateFormatter.of("H':'mm", null, Locale.FRANCE)
        private val MATCH_TIME_LONGER_FORMAT = DateFormatter.of("HH':'mm", null, Locale.FRANCE)
        // in minutes
        private const val STARTING_SOON_TIME = 60L
        const val TO_PLAY = "À venir"
        const val PLAYING = "En cours"
        const val FINISHED = "Terminé"
        const val CANCELLED = "Annulé"
        const val INTERRUPTED = "Interrompu"
        const val POSTPONED = "Reporté"
        const val ABANDONED = "Abandon"
        const val FORFEIT = "Forfait"
        const val RESULT_TYPE_EXTRA_TIME = "FINISHED_AFTER_EXTRA_TIME"
        const val FOOTBALL = "football"
        const val RUGBY = "rugby"
        const val BASKET = "basket"
        const val TENNIS = "tennis"
    }

    var resultType: String? = null
    var status: String? = null
    var date: Long = 0
    var time: String? = null
    var displayTitle: String = ""
    var maximumSets: Int = 0
    val teams = arrayListOf<ArticleDetailsTeam>()

    /**
     * Anything that is neither TO_PLAY nor PLAYING maps to "over", including null and labels such
     * as CANCELLED or POSTPONED.
     */
    fun getStatGameStatus(): String {
        return if (isNotStarted()) {
            "incoming"
        } else if (isLive()) {
            "inProgress"
        } else {
            "over"
        }
    }

    fun isLive(): Boolean {
        return status == PLAYING
    }

    fun isNotStarted(): Boolean {
        return status == TO_PLAY
    }

    fun isStandardStatus(): Boolean {
        return status == TO_PLAY || status == PLAYING || status == FINISHED
    }

    fun isStartingSoon(): Boolean {
        // A date 30 minutes ahead gives 1,800,000 < 3,600,000 ms, so true; a date already past
        // still counts while status stays TO_PLAY, since the difference is negative.
        return isNotStarted() && date - System.currentTimeMillis() < STARTING_SOON_TIME * 60 * 1000
    }

    fun canDisplayStartTime(): Boolean {
        return status == TO_PLAY
    }

    fun canShowScore():Boolean {
        return status == PLAYING || status == FINISHED
    }

    val bottomInfo: String?
        get() {
            // Checks run in a fixed order, so a match finished after extra time shows "Prol." even
            // when penalty scores exist, and time is returned only while PLAYING.
            val penaltyString = penaltyString
            if (status == FINISHED && resultType == RESULT_TYPE_EXTRA_TIME) {
                return "Prol."
            } else if (penaltyString.isNotEmpty()) {
                return penaltyString
            } else if (status == PLAYING) {
                return time
            } else {
                return null
            }

        }

    val startTime: String
        get() = MATCH_TIME_FORMAT.printer.format(date)

    val startTimeInLongerFormat: String
        get() = MATCH_TIME_LONGER_FORMAT.printer.format(date)

    private val penaltyString: String
        get() {
            var penaltiesString = ""
            // Needs exactly two teams, and either team's flag is enough. The winner's score is
            // wrapped in HTML bold tags, e.g. winner 5 and loser 4 give "<b>5</b> tab 4".
            if (teams.size == 2 && (teams[0].wasPenalties || teams[1].wasPenalties)) {
                var penalty = if (teams[0].winner) "<b>${teams[0].penaltyScore}</b>" else teams[0].penaltyScore.toString()
                penaltiesString = penalty
                penalty = if (teams[1].winner) "<b>${teams[1].penaltyScore}</b>" else teams[1].penaltyScore.toString()
                penaltiesString += " tab $penalty"
            }
            return penaltiesString
        }

    /**
     * Rebuilds the penalty string on each call; an empty string means no penalties.
     */
    fun arePenalties(): Boolean {
        return penaltyString.length > 0
    }
}
