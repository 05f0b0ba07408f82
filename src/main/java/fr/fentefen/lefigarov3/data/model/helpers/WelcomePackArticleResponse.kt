package fr.fentefen.lefigarov3.data.model.helpers

import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleDataResponse

/**
 * Answer to the welcome pack article query: the article resource found.
 */
class WelcomePackArticleResponse(val data: SingleArticleDataResponse?)
