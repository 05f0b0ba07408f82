/*
 * Turns a GraphQL match payload into an ArticleDetailsMatch for an article page. getMatch picks
 * the sport from the tennis typename or a whitelisted teamSportType, builds a header label, then
 * fills two ArticleDetailsTeam objects either from tennis entries and sets or from home and away
 * team events. Nested response classes each convert their own piece into player, goal or penalty
 * models, skipping entries that lack a display name or time. The nested classes are inner, so each
 * instance belongs to an enclosing ArticleDetailsMatchResponse.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper.livescore

import fr.fentefen.lefigarov3.data.model.graphql.Image
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsGoal
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsPenalty
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsPlayer
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsTeam

import java.util.Arrays
import java.util.Locale

import evdarix.milibrisreader.ku6
import evdarix.milibrisreader.wcd

/**
 * Every field is nullable except setsNumber; tennis matches fill the entry and set fields, while
 * team sports fill the team and team-event fields.
 */
class ArticleDetailsMatchResponse(
    @ku6("__typename")
    val type: String?,

    val id: String?,

    val teamSportType: String?,

    val date: String?,

    val time: String?,

    val status: String?,

    val competition: CalendarDayMatchCompetitionResponse?,

    val tennisCompetition: CalendarDayMatchTennisCompetitionResponse?,

    val homeTeam: CalendarDayMatchTeamResponse?,

    val homeTeamEvents: CalendarDayMatchTeamEventsResponse?,

    val awayTeam: CalendarDayMatchTeamResponse?,

    val awayTeamEvents: CalendarDayMatchTeamEventsResponse?,

    val resultType: String?,

    val setsNumber: Int,

    val firstEntry: CalendarDayMatchTennisEntryResponse?,

    val firstEntrySets: List<CalendarDayMatchTennisSetResponse>?,

    val secondEntry: CalendarDayMatchTennisEntryResponse?,

    val secondEntrySets: List<CalendarDayMatchTennisSetResponse>?,
) {
    companion object {
        // GraphQL specific constants
        const val TENNIS_MATCH_TYPE: String = "TennisMatch"
        /**
         * Compared case-sensitively, so only rugby events whose type is exactly this string become
         * goals.
         */
        const val RUGBY_GOAL: String = "TRY"
        /**
         * Names are lowercase because isValid matches exactly and getMatch lowercases
         * teamSportType before checking.
         */
        val COMPETITIONS = arrayListOf("tennis", "basket", "football", "rugby")

        /**
         * Null or empty input gives false; otherwise an exact match, e.g. "football" is true,
         * while "Football" or "handball" is false.
         */
        fun isValid(competition: String?): Boolean {
            return if (competition != null && competition.isNotEmpty()) COMPETITIONS.contains(competition) else false
        }
    }

    inner class CalendarDayMatchCompetitionResponse(
        val id: String?,

        val name: String?
    )

    inner class CalendarDayMatchTennisCompetitionResponse(
        val name: String?,

        val tournament: CalendarDayMatchTennisTournamentResponse?
    )

    inner class CalendarDayMatchTennisTournamentResponse(
        val name: String?
    )

    inner class CalendarDayMatchPenaltiesResponse(
        val score: Int,

        val details: List<CalendarDayMatchPenaltyDetailResponse>?
    ) {

        /**
         * Returns null when details is null or empty, but an empty list when every detail lacks a
         * player name, so callers can tell the two cases apart.
         */
        fun getPenalties(): List<ArticleDetailsPenalty>? {
            if (details != null && details.isNotEmpty()) {
                val penalties = arrayListOf<ArticleDetailsPenalty>()
                for (details in details) {
                    val penalty = details?.getPenalty()
                    if (penalty != null) penalties.add(penalty)
                }
                return penalties
            }

            return null
        }
    }

    inner class CalendarDayMatchPenaltyDetailResponse(
        val player: ArticleDetailsMatchPlayerResponse?,

        val outcome: String?
    ) {

        /**
         * A penalty needs a non-empty player display name; outcome is passed on as is and may be
         * null.
         */
        fun getPenalty(): ArticleDetailsPenalty? {
            if (player != null && player.displayName?.isNotEmpty() == true) {
                return ArticleDetailsPenalty(player.displayName, outcome)
            }
            return null
        }
    }

    inner class CalendarDayMatchFootballScoreResponse(
        val time: String?,

        val player: ArticleDetailsMatchPlayerResponse?,

        val type: String?
    ) {

        /**
         * Needs a non-empty time and player name; type is not checked, so every football event
         * becomes a goal.
         */
        fun getGoal(): ArticleDetailsGoal? {
            if (time?.isNotEmpty() == true && player?.displayName?.isNotEmpty() == true) {
                return ArticleDetailsGoal(time, player.displayName, type)
            }
            return null
        }
    }

    inner class CalendarDayMatchRugbyScoreResponse(
        val time: String?,

        val player: ArticleDetailsMatchPlayerResponse?,

        val type: String?
    ) {

        fun getGoal(): ArticleDetailsGoal? {
            // Besides time and player name, the type must equal RUGBY_GOAL; any other event type
            // is dropped.
            if (time?.isNotEmpty() == true && player?.displayName?.isNotEmpty() == true && type == RUGBY_GOAL) {
                return ArticleDetailsGoal(time, player.displayName, type)
            }
            return null
        }
    }

    inner class CalendarDayMatchTeamResponse(
        val id: String?,

        val name: String?,

        val logo: Image?,

        val coach: ArticleDetailsMatchPlayerResponse?
    )

    inner class CalendarDayMatchTeamEventsResponse(
        val score: Int,

        val winner: Boolean,

        val penaltiesScore: CalendarDayMatchPenaltiesResponse?,

        val rugbyScoreEvents: List<CalendarDayMatchRugbyScoreResponse>?,

        val footballScoreEvents: List<CalendarDayMatchFootballScoreResponse>?
    ) {

        /**
         * Football events win: if footballScoreEvents is non-empty, rugby events are never read.
         * Returns null only when both lists are null or empty.
         */
        fun getGoals(): List<ArticleDetailsGoal>? {
            if (footballScoreEvents != null && footballScoreEvents.isNotEmpty()) {
                val goals = arrayListOf<ArticleDetailsGoal>()
                for (details in footballScoreEvents) {
                    val penalty = details?.getGoal()
                    if (penalty != null) goals.add(penalty)
                }
                return goals
            }

            if (rugbyScoreEvents != null && rugbyScoreEvents.isNotEmpty()) {
                val goals = ArrayList<ArticleDetailsGoal>()
                for (details in rugbyScoreEvents) {
                    val penalty = details?.getGoal()
                    if (penalty != null) goals.add(penalty)
                }
                return goals
            }

            return null
        }
    }

    inner class ArticleDetailsMatchPlayerResponse(
        val displayName: String?,

        val flag: Image?,

        val isServing: String?
    ) {
        /**
         * isServing must equal "SERVING" exactly; any other value, including null, gives false.
         * The flag URL may be null.
         */
        fun getPlayer(): ArticleDetailsPlayer? {
            return if (displayName != null && displayName.isNotEmpty())
                ArticleDetailsPlayer(displayName, flag?.url, isServing == "SERVING") else null
        }
    }

    inner class CalendarDayMatchTennisEntryResponse(
        val isWinner: Boolean,

        val players: List<ArticleDetailsMatchPlayerResponse?>?
    ) {

        /**
         * Never returns null; missing players, or players without a display name, give an empty or
         * shorter list.
         */
        fun getPlayersList(): List<ArticleDetailsPlayer> {
            val playersList = arrayListOf<ArticleDetailsPlayer>()

            if (players != null && players.isNotEmpty())
                for (details in players) {
                    val player = details?.getPlayer()

                    if (player != null) playersList.add(player)
                }

            return playersList
        }
    }

    inner class CalendarDayMatchTennisSetResponse(
        val games: Int,

        val isWinner: Boolean
    )

    fun getMatch(): ArticleDetailsMatch? {
        // tennis matches are recognised by their GraphQL type, other sports by their team sport type
        val team = if (type == TENNIS_MATCH_TYPE) "tennis" else if (isValid(teamSportType?.lowercase())) teamSportType?.lowercase() else null

        /**
         * A match needs both a recognised sport and a non-empty id; otherwise no match is built.
         */
        if (team != null && team.isNotEmpty() && id != null && id.isNotEmpty()) {
            val match = ArticleDetailsMatch(id, team)
            // setsNumber is copied for every sport, not only tennis.
            match.maximumSets = setsNumber

            // Capitalises the sport, e.g. "football" becomes "Football - "; the trailing " - "
            // stays if no competition name is found below.
            var headerLabel = "${team.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }} - "
            val firstTeam = ArticleDetailsTeam()
            val secondTeam = ArticleDetailsTeam()

            // The branch depends on tennisCompetition being present, not on the sport, so a tennis
            // match without it goes through the team-sport branch.
            if (tennisCompetition != null) {
                // The tournament name is preferred over the competition name.
                if (tennisCompetition.tournament?.name != null && tennisCompetition.tournament.name.isNotEmpty()) {
                    headerLabel = "$headerLabel${tennisCompetition.tournament.name}"
                } else if (tennisCompetition.name != null && tennisCompetition.name.isNotEmpty()) {
                    headerLabel = "$headerLabel${tennisCompetition.name}"
                }

                firstTeam.winner = firstEntry != null && firstEntry.isWinner
                firstTeam.players = firstEntry?.getPlayersList()
                // games[i] holds the games won in set i; with no sets, sets and games keep their
                // ArticleDetailsTeam defaults.
                if (firstEntrySets != null && firstEntrySets.isNotEmpty()) {
                    val sets = firstEntrySets.size
                    val games = IntArray(sets)
                    for (i in firstEntrySets.indices) {
                        val set = firstEntrySets[i]
                        games[i] = set?.games ?: 0
                    }

                    firstTeam.sets = sets
                    firstTeam.games = games
                }

                secondTeam.winner = secondEntry != null && secondEntry.isWinner
                secondTeam.players = secondEntry?.getPlayersList()
                if (secondEntrySets != null && secondEntrySets.isNotEmpty()) {
                    val sets = secondEntrySets.size
                    val games = IntArray(sets)
                    for (i in secondEntrySets.indices) {
                        val set = secondEntrySets[i]
                        games[i] = set?.games ?: 0
                    }

                    secondTeam.sets = sets
                    secondTeam.games = games
                }

                // Pads the shorter side so both rows show the same number of sets, e.g. first
                // [6,4,5] and second [3,6] make the second [3,6,0] with sets 3.
                if (firstTeam.sets != secondTeam.sets) {
                    if (firstTeam.sets > secondTeam.sets) {
                        secondTeam.sets = firstTeam.sets
                        secondTeam.games = Arrays.copyOf(secondTeam.games, firstTeam.sets)
                        secondTeam.games[firstTeam.sets - 1] = 0
                    } else {
                        firstTeam.sets = secondTeam.sets
                        firstTeam.games = Arrays.copyOf(firstTeam.games, secondTeam.sets)
                        firstTeam.games[secondTeam.sets - 1] = 0
                    }
                }
            } else {
                // Only a non-empty competition name is appended to the label.
                if (competition != null && competition.name != null && competition.name.isNotEmpty())
                    headerLabel = "$headerLabel${competition.name}"

                // For first team
                firstTeam.name = homeTeam?.name
                firstTeam.logo = homeTeam?.logo?.url
                firstTeam.home = true
                // Missing events give winner false and score 0.
                firstTeam.winner = homeTeamEvents != null && homeTeamEvents.winner
                firstTeam.score = homeTeamEvents?.score ?: 0
                // penaltyScore is set only when a penalties score exists; otherwise it keeps its
                // default.
                if (homeTeamEvents?.penaltiesScore != null)
                    firstTeam.penaltyScore = homeTeamEvents.penaltiesScore.score
                firstTeam.goals = homeTeamEvents?.getGoals()
                // wasPenalties marks whether a penalties score was present at all, independent of
                // its value.
                firstTeam.wasPenalties = homeTeamEvents?.penaltiesScore != null

                // For second team
                secondTeam.name = awayTeam?.name
                secondTeam.logo = awayTeam?.logo?.url
                secondTeam.home = false
                secondTeam.winner = awayTeamEvents != null && awayTeamEvents.winner
                secondTeam.score = awayTeamEvents?.score ?: 0
                if (awayTeamEvents?.penaltiesScore != null)
                    secondTeam.penaltyScore = awayTeamEvents.penaltiesScore.score
                secondTeam.goals = awayTeamEvents?.getGoals()
                secondTeam.wasPenalties = awayTeamEvents?.penaltiesScore != null
            }

            match.displayTitle = headerLabel
            // Order matters: the first team (home team or first tennis entry) is always added
            // before the second.
            match.teams.add(firstTeam)
            match.teams.add(secondTeam)
            // The date goes through wcd.S, while time, status and resultType are copied unchanged.
            match.date = wcd.S(date)
            match.time = time
            match.status = status
            match.resultType = resultType

            return match
        }

        /**
         * Reached when the sport or id check fails.
         */
        return null
    }
}
