package fr.fentefen.lefigarov3.data.model.graphql

/**
 * One partner mention of a content: the partner's link and logo (middle mentions only) and the
 * mention's text.
 */
class SinglePartnerItem(val link: String?, val image: String?, val text: String?)
