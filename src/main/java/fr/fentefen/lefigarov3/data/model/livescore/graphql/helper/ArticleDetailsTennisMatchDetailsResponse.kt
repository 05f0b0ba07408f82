package fr.fentefen.lefigarov3.data.model.livescore.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.helper.livescore.ArticleDetailsMatchResponse
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch

/**
 * Answer to the tennis match query of a sports live.
 */
class ArticleDetailsTennisMatchDetailsResponse(val data: TennisMatchDataResponse?) {

    class TennisMatchDataResponse(val tennisMatch: ArticleDetailsMatchResponse?)

    fun getMatch(): ArticleDetailsMatch? = data?.tennisMatch?.getMatch()
}
