package fr.fentefen.lefigarov3.data.model.helper

import fr.fentefen.lefigarov3.data.model.graphql.LiveMeta
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch

/**
 * A live match shown on a home card: which match it is, when its score may next be fetched, and
 * the match data last received.
 */
class HpLiveMatchHelper(val matchId: String, val sportId: String) {
    var nextDownloadTime: Long = 0L
    var matchData: ArticleDetailsMatch? = null

    fun isRugby(): Boolean = sportId == LiveMeta.RUGBY
}
