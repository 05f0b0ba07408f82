package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A signer of an article: a journalist, a chef or another kind of contributor.
 */
class Author(val type: AuthorType?, val name: String?, val id: String?)
