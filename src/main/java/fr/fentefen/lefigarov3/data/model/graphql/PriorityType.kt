package fr.fentefen.lefigarov3.data.model.graphql

import com.google.gson.annotations.SerializedName

/**
 * Editorial priority of an article: an urgent one gets the breaking-news treatment. The value
 * indexes the flash styles: 0 normal, 1 hot, 2 very hot.
 */
enum class PriorityType(val value: Int) {
    @SerializedName("Urgent")
    URGENT(2),

    @SerializedName("Normal")
    NORMAL(0),

    UNDEFINED(0)
}
