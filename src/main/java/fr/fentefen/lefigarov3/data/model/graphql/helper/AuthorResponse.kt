package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName

/**
 * An author as a GraphQL resource gives it: its kind (__typename), name and id.
 */
class AuthorResponse(
        @SerializedName("__typename") val type: String?,
        val name: String?,
        val id: String?
)
