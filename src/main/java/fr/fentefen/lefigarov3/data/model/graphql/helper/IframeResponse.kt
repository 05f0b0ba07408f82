package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * An embedded frame of a body item: its address and the attributes to write on the iframe tag.
 */
class IframeResponse(val src: String?, val attributes: AttributesResponse?) {

    /** The iframe tag's attributes, as the API gives them. */
    class AttributesResponse(
        val width: String?,
        val height: String?,
        val style: String?,
        val frameborder: String?,
        val scrolling: String?,
        val allowtransparency: String?,
        val allow: String?
    )
}
