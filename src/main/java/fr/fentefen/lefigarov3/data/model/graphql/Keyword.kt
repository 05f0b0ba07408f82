/*
 * Holds one keyword whose identity is fixed by its id, offers category checks against three
 * constant strings, and builds a statistics parameter map.
 */
package fr.fentefen.lefigarov3.data.model.graphql

class Keyword {
    val id: String

    val name: String
    val url: String
    val keywordCategory: String?
    val imageUrl: String?
    var lastDownloadTimestamp: Long? = null
    /**
     * Two keywords with the same id are equal even if their name, url, category or timestamp
     * differ. hashCode uses the id alone to stay consistent with this.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is Keyword) {
            return false
        }
        return id == o.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * A null or unlisted category makes all three checks false. An organization is stored with the
     * category "BUSINESS".
     */
    val isLocation: Boolean
        get() = LOCATION_CATEGORY == keywordCategory
    val isOrganization: Boolean
        get() = ORGANIZATION_CATEGORY == keywordCategory
    val isPerson: Boolean
        get() = PERSON_CATEGORY == keywordCategory

    constructor(
        id: String,
        name: String,
        url: String,
        keywordCategory: String?,
        imageUrl: String?,
        lastDownloadTimestamp: Long? = null,
    ) {
        this.id = id
        this.name = name
        this.url = url
        this.keywordCategory = keywordCategory
        this.imageUrl = imageUrl
        this.lastDownloadTimestamp = lastDownloadTimestamp
    }

    /**
     * Always puts value and url. Page name and page category are added only when non-null and
     * non-empty, so (null, "news") gives three keys.
     */
    fun getStatParams(pageName: String?, pageCategory: String?): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        result["value"] = name
        result["url"] = url
        if (null != pageName && pageName.isNotEmpty()) result["page_name"] = pageName
        if (null != pageCategory && pageCategory.isNotEmpty()) result["page_category"] = pageCategory
        return result
    }

    companion object {
        const val LOCATION_CATEGORY = "LOCATION"
        const val ORGANIZATION_CATEGORY = "BUSINESS"
        const val PERSON_CATEGORY = "PERSON"
    }
}
