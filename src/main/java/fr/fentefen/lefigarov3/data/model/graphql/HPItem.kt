/*
 * Holds one home-page entry, either a single article link or a group of them, and stores it as a
 * database row. getContentValues marks already-read articles, then serializes the whole object to
 * JSON along with the index columns. newInstance does the reverse, rebuilding the object from the
 * JSON column and restoring its row id. setReadArticle and the query helpers act only on the
 * in-memory item and items.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import android.content.ContentValues
import android.database.Cursor
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.AppUtils
import evdarix.milibrisreader.ConfigHolder

class HPItem(
        var type: HPItemType,
        val item: ArticleBaseLinkProfile?,
        val items: ArrayList<ArticleBaseLinkProfile>?,
        var title: String?,
        val image: Image?,
        var remoteId: String?,
        var otherHpItemObject: OtherHpItemObject?) {

        /**
         * Row id, which stays 0 until newInstance copies it from the "_id" column.
         */
        var id: Long = 0

        fun getContentValues(position: Int, updatedTimestamp: Long, mId: Long, readArticleIds: List<String>,
                          isNewsHpItems: Boolean = false): ContentValues {
                val articleIds = ArrayList<String?>()

                // Only article bases whose type reports isArticle are listed. Other content types
                // are left out of article_ids and keep their read flag unchanged.
                if ((item != null || items != null && items.isNotEmpty())) {

                        item?.articleBase?.let {
                                if (it.type?.isArticle == true) {
                                        articleIds.add(it.id)
                                        // Set item as read if its ID is in read articles list
                                        if (readArticleIds.contains(it.id)) {
                                                it.isRead = true
                                        }
                                }
                        }

                        items?.forEach {
                                val articleBase = it.articleBase
                                if (articleBase?.type?.isArticle == true) {
                                        articleIds.add(articleBase.id)
                                        // Set item as read if its ID is in read articles list
                                        if (readArticleIds.contains(articleBase.id)) {
                                                articleBase.isRead = true
                                        }
                                }
                        }


                }
                // This runs after the read flags are set above, so the JSON snapshot stores them.
                // Each read of updatedContentValues builds a new ContentValues holding fresh JSON.
                val values = updatedContentValues

                values.put("category_id", mId)
                values.put("position", position)
                values.put("update_timestamp", updatedTimestamp)
                // The is_news and is_not_active columns both receive the same isNewsHpItems value.
                values.put("is_news", isNewsHpItems)
                values.put("is_not_active", isNewsHpItems)
                values.put("json_type", type.name)
                // A null id becomes an empty entry, so ids "a", null and "b" are stored as "a,,b".
                values.put("article_ids", articleIds.joinToString(SEPARATOR.toString())
                { articleId -> articleId ?: "" })

                return values
        }

        val updatedContentValues: ContentValues
                get() {
                        val values = ContentValues()
                        values.put("json_data", ConfigHolder.DEFAULT_CONFIG.toJson(this))
                        return values
                }
        val imageUrl: String?
                get() = if (image==null){
                        null
                } else {
                        image.url
                }

        fun getUrl():String? {
                return otherHpItemObject?.url
        }

        /**
         * Returns false when otherHpItemObject is null or its isLast is null.
         */
        fun isLast():Boolean{
                if (otherHpItemObject==null){
                        return false
                }
                return otherHpItemObject?.isLast?:false
        }

        /**
         * Checks the single item first and then each grouped item. A null or empty imageUrl counts
         * as having no image.
         */
        fun isThereAnyArticleWithImage(): Boolean {
                if (item != null) {
                        if (!item.imageUrl.isNullOrEmpty()) {
                                return true
                        }
                }
                if (items != null) {
                        for (articleBaseProfile in items) {
                                if (!articleBaseProfile.imageUrl.isNullOrEmpty()) {
                                        return true
                                }
                        }
                }
                return false
        }


        /**
         * Returns true as soon as either the single item or any grouped item has the RECIPE type.
         */
        fun isThereAnyRecipe(): Boolean {
                if (item?.articleBase?.type == ArticleType.RECIPE) {
                        return true
                } else if (items != null) {
                        for (articleBaseProfile in items) {
                                if (articleBaseProfile.articleBase?.type == ArticleType.RECIPE) {
                                return true
                        }
                }
        }
        return false
        }

        /**
         * Sets isRead on every article base whose id matches, in both item and items. Nothing is
         * written to the database here.
         */
        fun setReadArticle(articleId: String) {
                item?.articleBase?.let {
                        if (it.id == articleId) {
                                it.isRead = true
                        }
                }
                items?.forEach { articleBaseProfile ->
                        articleBaseProfile.articleBase?.let {
                                if (it.id == articleId) {
                                        it.isRead = true
                                }
                        }

                }
        }

    companion object {
        /**
         * Separator used to join the article_ids column.
         */
        const val SEPARATOR = ','
        /**
         * Returns null when the row has no json_data. The "_id" value is cast to String and parsed
         * with toLong, so it must be a numeric string.
         */
        fun newInstance(cursor: Cursor): HPItem? {
            val columns = AppHelper.cursorToMap(cursor)
            var hpItem: HPItem? = null
            if (columns["json_data"] != null) {
                hpItem = ConfigHolder.DEFAULT_CONFIG.fromJson<HPItem>(HPItem::class.java, columns["json_data"] as String?)
            }
            if (columns["_id"] != null && hpItem != null) {
                hpItem.id = (columns["_id"] as String).toLong()
            }
            return hpItem
        }
    }
}
