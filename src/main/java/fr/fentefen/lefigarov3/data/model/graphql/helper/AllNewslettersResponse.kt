package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Newsletter

/**
 * Answer to the all newsletters query.
 */
class AllNewslettersResponse(val data: AllNewslettersDataResponse?) {

    class AllNewslettersDataResponse(val allNewsletters: AllNewslettersInnerResponse?)

    class AllNewslettersInnerResponse(val newsletters: List<Newsletter>?)
}
