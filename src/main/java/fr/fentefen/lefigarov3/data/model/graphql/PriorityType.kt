package fr.fentefen.lefigarov3.data.model.graphql

import com.google.gson.annotations.SerializedName

/**
 * Editorial priority of an article: an urgent one gets the breaking-news treatment.
 */
enum class PriorityType {
    @SerializedName("Urgent")
    URGENT,

    @SerializedName("Normal")
    NORMAL,

    UNDEFINED
}
