package fr.fentefen.lefigarov3.data.model.graphql

/**
 * One part of an article's signature: raw content, or a signer's name (whole or first and last
 * name) with the id of the author page it links to.
 */
class StructuredSignature(
    val content: String? = null,
    val signature: String? = null,
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) {
    /** Whether the part has anything to show. */
    val isValid: Boolean
        get() = !content.isNullOrEmpty() || !signature.isNullOrEmpty() ||
            !firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()
}
