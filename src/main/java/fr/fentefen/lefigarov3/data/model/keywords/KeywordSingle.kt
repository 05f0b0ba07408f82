/*
 * Holds one keyword and converts it to a graphql Keyword, dropping tagTopic and passing null for
 * the last three arguments.
 */
package fr.fentefen.lefigarov3.data.model.keywords

import fr.fentefen.lefigarov3.data.model.graphql.Keyword

class KeywordSingle(val keywordId: String, val keywordName: String, val tagTopic: String?, val url: String = "") {
    fun getKeyword(): Keyword {
        return Keyword(this.keywordId, this.keywordName, this.url, null, null, null)
    }
}
