/*
 * Holds a deep link's title and Android URI, both nullable.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

data class DeepLinkResponse(
        val title: String?,
        val androidURI: String?
)
