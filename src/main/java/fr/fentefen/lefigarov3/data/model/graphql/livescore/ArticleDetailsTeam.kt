package fr.fentefen.lefigarov3.data.model.graphql.livescore

/**
 * One side of a live match as the article's score banner shows it: name and logo, score (with
 * penalties and goals) for team sports, players and games per set for tennis.
 */
class ArticleDetailsTeam {
    var name: String? = null
    var logo: String? = null
    var home: Boolean = false

    @get:JvmName("isWinner")
    var winner: Boolean = false
    var score: Int = 0
    var penaltyScore: Int = 0
    var wasPenalties: Boolean = false
    var goals: List<ArticleDetailsGoal>? = null
    var players: List<ArticleDetailsPlayer>? = null
    var sets: Int = 0
    var games: IntArray = IntArray(0)
}
