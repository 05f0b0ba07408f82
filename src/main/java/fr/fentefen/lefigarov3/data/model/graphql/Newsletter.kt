package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A newsletter the user can subscribe to from the settings.
 */
class Newsletter(
    val id: String,
    val name: String?,
    val description: String?,
    val periodicity: String?,
    val previewUrl: String?
)
