package fr.fentefen.lefigarov3.data.model.livescore.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.helper.livescore.ArticleDetailsMatchResponse
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch

/**
 * Answer to the match details query of a sports live.
 */
class ArticleDetailsMatchDetailsResponse(val data: MatchDataResponse?) {

    class MatchDataResponse(val match: ArticleDetailsMatchResponse?)

    fun getMatch(): ArticleDetailsMatch? = data?.match?.getMatch()
}
