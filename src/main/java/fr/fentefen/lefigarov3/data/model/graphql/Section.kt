package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A section of the site an article belongs to: its id, name and address.
 */
class Section(val id: String?, val name: String?, val url: String?)
