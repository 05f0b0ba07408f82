/*
 * Read-only holder of an id, a name and a url, all non-nullable.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

class ArticleSectionResourceResponse(
    val id: String,
    val name: String,
    val url: String
)
