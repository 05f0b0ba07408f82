package fr.fentefen.lefigarov3.data.model.kiosk.helpers

import com.google.gson.annotations.SerializedName
import fr.fentefen.lefigarov3.data.model.kiosk.Issue

/**
 * JSON-RPC answer of the kiosk's "catalog" call: the issues of the asked titles.
 */
class CatalogResponse(@SerializedName("result") private val result: Result?) {

    /**
     * Issues of the catalog as kiosk rows with status 0, stamped with [updateTimestamp] so that
     * rows not seen in this answer can be told apart; null when the answer holds none.
     */
    fun getIssues(updateTimestamp: Long): Array<Issue>? {
        val items = result?.issues ?: return null
        return items.filter { it.id != null && it.parentId != null }.map {
            Issue(it.id!!, it.date?.toLongOrNull(), it.title, it.parentId!!, it.productId, null, it.price, 0, updateTimestamp, 0L, 0L, it.date)
        }.toTypedArray()
    }

    /** Time of the oldest issue in the answer; Long.MAX_VALUE when none gives one. */
    fun getOldestIssueTime(): Long = result?.issues?.mapNotNull { it.date?.toLongOrNull() }?.minOrNull() ?: Long.MAX_VALUE

    /** Body of the answer. */
    class Result(@SerializedName("issues") val issues: List<IssueItem>?)

    /** One issue as the catalog lists it. */
    class IssueItem(
            @SerializedName("id") val id: String?,
            @SerializedName("date") val date: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("parent_id") val parentId: String?,
            @SerializedName("product_id") val productId: String?,
            @SerializedName("price") val price: String?)
}
