/*
 * Abstract base that every subclass builds with a title and a url.
 */
package fr.fentefen.lefigarov3.data.model.graphql

abstract class Resource(
    val title: String,
    val url: String
)
