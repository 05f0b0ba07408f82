package fr.fentefen.lefigarov3.data.model.graphql

import com.google.gson.annotations.SerializedName

/**
 * Kind of an article's signer; only journalists get a link to their author page.
 */
enum class AuthorType {
    @SerializedName("Journalist")
    JOURNALIST,

    @SerializedName("Chef")
    CHEF,

    @SerializedName("Other")
    OTHER
}
