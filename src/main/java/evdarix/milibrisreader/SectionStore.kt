/*
 * Persists fetched section listings and articles into the local SQLite tables "section" and
 * "article" and tells content observers about each change. The response entry points
 * (saveMainResponse, saveTopicResponse, replaceLoadingItems) build a list of HPItem rows and hand
 * it to saveHomeSection. saveHomeSection first writes the articles through saveArticles, then
 * writes the section rows through insertSectionItems. saveArticles returns the ids of stored
 * articles flagged read, and each section row's content values receive that list. A starting sort
 * order of 1 makes insertSectionItems drop the category's older non-news rows, so full responses
 * replace earlier listings while other offsets append.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import fr.fentefen.lefigarov3.LeFenbelixApplication
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject
import fr.fentefen.lefigarov3.data.model.graphql.SerieInfo
import fr.fentefen.lefigarov3.data.model.graphql.helper.MainResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData

object SectionStore {
    @JvmStatic
    fun replaceLoadingItems(context: Context, items: ArrayList<HPItem>?, articles: List<Article>?, categoryId: Long, wasPackageJustInstalled: Int) {
        // The context is cast to the application class before the database is opened, so passing
        // any other Context throws ClassCastException.
        val db = ReaderDatabase.taskExecutor.create(context as LeFenbelixApplication).writableDatabase
        // Dropping the category's SEARCH_LOADING rows first means each page removes the previous
        // loading marker; a new marker, if needed, is appended to this page below.
        db.delete("section", "category_id = ? AND json_type = ?", arrayOf(categoryId.toString(), "SEARCH_LOADING"))
        if (items == null || items.isEmpty()) {
            // A non-zero offset means earlier pages are already stored, so an empty page only
            // refreshes observers and writes nothing.
            if (wasPackageJustInstalled != 0) {
                context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(categoryId), null)
                return
            }
            // With offset 0 an empty list becomes a single NO_SEARCH_RESULT item saved at sort
            // order 1, which also clears the category's older rows. A null list stays null, so
            // saveHomeSection receives null and reports a download error if the category has no
            // rows.
            items?.clear()
            items?.add(HPItem(HPItemType.NO_SEARCH_RESULT, null, null, null, null, null, null))
        } else if (items.size != 1 || items[0].item != null || items[0].items != null && items[0].items!!.isNotEmpty()) {
            items.add(HPItem(HPItemType.SEARCH_LOADING, null, null, null, null, null, null))
        } else {
            saveHomeSection(context, items, articles, categoryId, wasPackageJustInstalled + 1)
            return
        }
        saveHomeSection(context, items, articles, categoryId, wasPackageJustInstalled + 1)
    }

    @JvmStatic
    fun notifyDownloadErrorIfEmpty(context: Context, categoryId: Long) {
        var sectionExists = false
        var cursor: Cursor? = null
        try {
            cursor = context.getContentResolver().query(SectionColumns.CONTENT_URI, arrayOf("_id"), "category_id = ?", arrayOf(categoryId.toString()), null)
            if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                sectionExists = true
            }
        } catch (e: Exception) {
            if (context.getApplicationContext() is AppApplication) {
                context.getApplicationContext() as LeFenbelixApplication
                AppHelper.logError(e)
            }
        } finally {
            cursor?.close()
        }

        if (!sectionExists) {
            val localBroadcastManager = BroadcastManager.getInstance(context)
            val backBroadcastIntent = Intent()
            backBroadcastIntent.action = "hp_download_error"
            backBroadcastIntent.putExtra("category_id", categoryId)
            localBroadcastManager.sendBroadcast(backBroadcastIntent)
        }

        context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(categoryId), null)
    }

    @JvmStatic
    fun saveHomeSection(context: Context, sectionItems: List<HPItem>?, articles: List<Article>?, categoryId: Long, sortOrder: Int) {
        val db = ReaderDatabase.taskExecutor.create(context as LeFenbelixApplication).writableDatabase
        // The returned list holds the ids of articles whose stored row is flagged read.
        val unreadIds = saveArticlesDefault(context, db, articles, 24)
        val pair = NewsCache.sportMap

        // An empty listing only triggers the error check; insertSectionItems still runs and
        // notifies observers when the list is non-null.
        if (sectionItems == null || sectionItems.isEmpty()) {
            notifyDownloadErrorIfEmpty(context, categoryId)
        }

        insertSectionItems(context, db, sectionItems, categoryId, unreadIds, sortOrder)
    }

    @JvmStatic
    fun saveArticle(context: Context, article: Article?, articleId: String?, articleUrl: String?, favouriteTimestamp: Long, reloadCacheUrls: Boolean) {
        var url: String
        if (article != null) {
            if (!articleUrl.isNullOrEmpty()) {
                article.url = articleUrl
            }
            // The list image is taken from the main media image, and is null when that media is
            // absent.
            article.listImage = article.mainMedia?.image
            val articles = ArrayList<Article>(1)
            articles.add(article)
            val db = ReaderDatabase.taskExecutor.create(context as LeFenbelixApplication).writableDatabase
            saveArticles(context, db, articles, favouriteTimestamp, reloadCacheUrls)
        } else if (!articleId.isNullOrEmpty() || !articleUrl.isNullOrEmpty()) {
            val db = ReaderDatabase.taskExecutor.create(context as LeFenbelixApplication).writableDatabase
            var cursor: Cursor? = null
            try {
                // The id wins over the url when both are given. sqlEscapeString quotes the value,
                // so it is embedded as a SQL literal.
                val where = if (!articleId.isNullOrEmpty()) "_id = " + DatabaseUtils.sqlEscapeString(articleId) else "url = " + DatabaseUtils.sqlEscapeString(articleUrl.orEmpty())
                cursor = context.getContentResolver().query(ArticleColumns.CONTENT_URI, null, where, null, null)
                if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                    val storedArticle = Article.newInstance(cursor)
                    if (storedArticle != null) {
                        storedArticle.hadIssuesDuringDownloading = true
                    }
                    // The stored row is rewritten with its own last-access timestamp, so marking
                    // the issue does not count as a fresh access.
                    db.update("article", storedArticle?.getContentValues(storedArticle.lastTimeAccessedTimestamp), where, null)
                } else {
                    // The placeholder's key is the article id or, without one, the SHA-1 hex of
                    // the url, so later lookups by url-derived id hit the same row.
                    url = articleId ?: ""
                    if (TextUtils.isEmpty(url)) {
                        url = AppHelper.sha1Hex(articleUrl)
                    }
                    val newArticle = Article(id = url, url = articleUrl ?: "")
                    newArticle.hadIssuesDuringDownloading = true
                    db.insert("article", null, newArticle.getContentValues(System.currentTimeMillis()))
                }
                // Observers of both the id URI and the url URI are notified, for whichever
                // identifier was supplied.
                if (!articleId.isNullOrEmpty()) {
                    context.getContentResolver().notifyChange(ArticleColumns.buildArticleUri(articleId!!), null)
                }
                if (!articleUrl.isNullOrEmpty()) {
                    context.getContentResolver().notifyChange(ArticleColumns.buildUrlUri(articleUrl!!), null)
                }
            } catch (e: Exception) {
                context as AppApplication
                AppHelper.logError(e)
            } finally {
                if (cursor != null) cursor.close()
            }
        }
    }

    @JvmStatic
    fun saveArticles(context: Context, db: SQLiteDatabase, articles: List<Article>?, favouriteTimestamp: Long, reloadCacheUrls: Boolean): ArrayList<String> {
        val result = ArrayList<String>()
        if (articles != null) {
            val updateTimestamp = System.currentTimeMillis()

            var articleCursor: Cursor? = null
            for (article in articles) {
                try {
                    ArticleColumns.CONTENT_URI
                    // Only user-owned columns are read back, so a fresh download does not reset
                    // read, favourite or fully-read state.
                    articleCursor = context.getContentResolver().query(ArticleColumns.buildArticleUri(article.id), arrayOf(
                            "is_read",
                            "favourite_timestamp",
                            "favourite_server_id",
                            "is_fully_read",
                            "posts_data"), null, null, null)
                    if (articleCursor != null && !articleCursor.isClosed && articleCursor.moveToFirst()) {
                        val map = AppHelper.cursorToMap(articleCursor)

                        val postsDataStr = map["posts_data"] as String?
                        if (article.postsData == null && postsDataStr != null && postsDataStr.length > 0) {
                            try {
                                article.postsData = PostData::class.java.cast(ConfigHolder.DEFAULT_CONFIG.fromJson(PostData::class.java, postsDataStr))
                            } catch (e: Exception) {
                                context as AppApplication
                                AppHelper.logError(e)
                            }

                        }
                        article.isRead = AppHelper.isTrueFlag(map["is_read"] as String?)
                        val favouriteServerId = map["favourite_server_id"] as String?
                        article.serverFavouriteId = favouriteServerId ?: ""
                        val favouriteTimestampStr = map["favourite_timestamp"] as String?
                        article.favouriteTimestamp = if (favouriteTimestampStr != null) java.lang.Long.parseLong(favouriteTimestampStr) else 0
                        article.isFullyRead = AppHelper.isTrueFlag(map["is_fully_read"] as String?)
                        if (article.isRead) {
                            result.add(article.id)
                        }
                    }
                } catch (e: Exception) {
                    context as AppApplication
                    AppHelper.logError(e)
                } finally {
                    articleCursor?.close()
                }

                // A positive favouriteTimestamp overrides the stored one for every article in the
                // list.
                if (favouriteTimestamp > 0) {
                    article.favouriteTimestamp = favouriteTimestamp
                }
            }

            // If any step throws, the transaction is never marked successful, and endTransaction
            // rolls back every delete and insert in this batch.
            try {
                db.beginTransaction()
                for (article in articles) {
                    db.delete("article", "_id = ?", arrayOf(article.id))
                    // Deleting by url is done only for single-article saves, so a row stored under
                    // another id for the same url is replaced rather than duplicated.
                    if (articles.size == 1) {
                        db.delete("article", "url = ?", arrayOf(article.url))
                    }

                    // All articles in one call share updateTimestamp for their content values.
                    db.insert("article", "_id", article.getContentValues(updateTimestamp))
                }
                if (favouriteTimestamp > 0 && articles.size > 0 && articles[0].type == ArticleType.RECIPE) {
                    val pair = NewsCache.sportMap
                }
                // Only the first article is passed to ArticleSync, and only when a favourite
                // timestamp is being set.
                if (favouriteTimestamp > 0 && reloadCacheUrls) {
                    ArticleSync.markUpdated(articles[0].id, true)
                }

                // Per-article URI notifications are only sent for single-article saves; batch
                // saves rely on the section notification made later.
                if (articles.size == 1) {
                    ArticleColumns.CONTENT_URI
                    context.getContentResolver().notifyChange(ArticleColumns.buildArticleUri(articles[0].id), null)
                    context.getContentResolver().notifyChange(ArticleColumns.buildUrlUri(articles[0].url), null)
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                context as AppApplication
                AppHelper.logError(e)
            } finally {
                db.endTransaction()
            }
        }
        return result
    }

    @JvmStatic
    fun saveArticlesDefault(context: Context, db: SQLiteDatabase, articles: List<Article>?, sortOrderMax: Int): ArrayList<String> {
        return saveArticles(context, db, articles, 0, true)
    }

    @JvmStatic
    fun insertSectionItems(context: Context, db: SQLiteDatabase, sectionItems: List<HPItem>?, categoryId: Long, unreadIds: ArrayList<String>, wasPackageJustInstalled: Int) {
        if (sectionItems != null) {
            val updateTimestamp = System.currentTimeMillis()
            var currentSortOrder = wasPackageJustInstalled
            try {
                db.beginTransaction()
                for (sectionItem in sectionItems) {
                    // Items whose type is in AppConstants.recentSearches are skipped without
                    // consuming a sort order, so for [A, skipped, B] at offset 1, A gets 1 and B
                    // gets 2.
                    if (!AppConstants.recentSearches.contains(sectionItem.type)) {
                        db.insert("section", null, sectionItem.getContentValues(currentSortOrder, updateTimestamp, categoryId, unreadIds))
                        currentSortOrder++
                    }
                }

                // At offset 1 the listing is a full replacement. Rows of this category from
                // earlier saves, identified by a different timestamp, are deleted unless is_news
                // is "1".
                if (wasPackageJustInstalled == 1) {
                    db.delete("section", "update_timestamp != ? AND category_id = ? AND is_news = ?", arrayOf(updateTimestamp.toString(), categoryId.toString(), "0"))
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                context as AppApplication
                AppHelper.logError(e)
                // On failure the batch is rolled back and neither the widget nor observers are
                // notified.
                return
            } finally {
                db.endTransaction()
            }

            // The tablet update action is sent only for the category the widget shows.
            if (context.getApplicationContext() is AppApplication && categoryId == AppHelper.getWidgetCategory(context.getApplicationContext() as LeFenbelixApplication).toLong()) {
                // The widget action is sent only when the application context is an AppApplication
                // and the category matches the widget's category.
                TabletUtils.sendWidgetAction(context.getApplicationContext() as LeFenbelixApplication, "fr.fentefen.lefigarov3.MAKE_UPDATE")
            }

            context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(categoryId), null)
        }
    }

    @JvmStatic
    fun saveMainResponse(context: Context, mainResponse: MainResponse?, categoryId: Long, serieInfoEpisodeInFollowedSerie: HPItem?) {
        val sectionItems = mainResponse?.getArticles()
        val homePageItems = mainResponse?.getHPItems()
        val pageData = if (mainResponse?.data != null) mainResponse.data!!.section else null
        // The whole ad-id cache, keyed by category, is re-serialised to JSON and written with
        // apply, which persists asynchronously.
        if (pageData != null && !pageData.getAdId().isNullOrEmpty()) {
            AppConstants.pageDataCache.put(categoryId, pageData.getAdId())
            val settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            val editor = settings.edit()
            editor.putString("fr.fentefen.lefigarov3.settings.ads_categories", ConfigHolder.DEFAULT_CONFIG.toJson(AppConstants.pageDataCache))
            editor.apply()
        }

        // The followed-serie episode is placed first, but only when the response produced at least
        // one item.
        if (homePageItems != null && !homePageItems.isEmpty() && serieInfoEpisodeInFollowedSerie != null) {
            homePageItems.add(0, serieInfoEpisodeInFollowedSerie)
        }

        // Offset 1 makes this save replace the category's older non-news rows.
        saveHomeSection(context, homePageItems, sectionItems, categoryId, 1)
    }

    @JvmStatic
    fun saveTopicResponse(context: Context, categoryId: Long, topicResourceResponse: TopicResourceResponse?) {
        var sectionItems = topicResourceResponse?.data?.topic?.getArticles()
        val topicFirstItem = topicResourceResponse?.data?.topic
        val homePageItems = if (topicFirstItem != null) {
            val pair = NewsCache.sportMap
            topicFirstItem.getHPItems(true, true)
        } else null
        val pageData = topicFirstItem?.getAdId()

        // Header and extra items are added only when the response, its topicFirstItem and the item
        // list are all non-null. The header wraps response.topicFirstItem, not the topic object
        // used to build the list.
        topicResourceResponse?.let { response ->
            response.topicFirstItem?.let { topicFirstItem ->
                homePageItems?.let { homePageItems ->
                    if (homePageItems.isEmpty() && response.data?.topic?.ranking?.wasAnyItemPossiblyNotSupported() == true && !response.data?.topic?.url.isNullOrEmpty()) {
                        homePageItems.add(HPItem(HPItemType.OPEN_WEBVIEW, null, null, null, null, null, OtherHpItemObject(null, response.data?.topic?.url, null)))
                    }
                    // Magazine is checked before serie, so a topic that reports both gets the
                    // magazine header.
                    val topicFirstItemType = if (response.data?.topic?.isMagazine() == true) HPItemType.TOPIC_FIRST_ITEM_MAGAZINE else if (response.data?.topic?.isSerie() == true) HPItemType.TOPIC_FIRST_ITEM_SERIE else HPItemType.TOPIC_FIRST_ITEM
                    val topicFirstItemHpItem = HPItem(topicFirstItemType, null, null, null, null, null, OtherHpItemObject(topicFirstItem, null, false))
                    if (topicFirstItemHpItem.type == HPItemType.TOPIC_FIRST_ITEM_SERIE) {
                        var firstArticleBase: ArticleBase? = null
                        // The first item's article base is read before the header is inserted at
                        // index 0, so it describes the first real entry, not the header.
                        if (!homePageItems.isEmpty() && homePageItems[0].item?.articleBase != null) {
                            firstArticleBase = homePageItems[0].item?.articleBase
                        }
                        topicFirstItemHpItem.otherHpItemObject?.topicFirstItem?.serieInfo = SerieInfo(response.data?.topic?.editorialSerie?.episodesCount ?: 0, firstArticleBase, response.data?.topic?.editorialSerie != null && response.data?.topic?.editorialSerie?.isOpen == true)
                    }
                    homePageItems.add(0, topicFirstItemHpItem)
                    if (topicFirstItemHpItem.type == HPItemType.TOPIC_FIRST_ITEM || topicFirstItemHpItem.type == HPItemType.TOPIC_FIRST_ITEM_MAGAZINE || topicFirstItemHpItem.type == HPItemType.TOPIC_FIRST_ITEM_SERIE) {
                        val lastItem = response.lastItem
                        // The partner closing item is appended only when the response's last item
                        // has non-empty text.
                        if (lastItem != null && !lastItem.text.isNullOrEmpty()) {
                            homePageItems.add(HPItem(HPItemType.PARTNER_TOPIC_LAST_ITEM, null, null, lastItem.text, null, null, null))
                        }
                    }
                }
            }
        }

        // The topic's ad id is cached and persisted in the same way as in saveMainResponse.
        if (pageData != null && !pageData.isNullOrEmpty()) {
            AppConstants.pageDataCache.put(categoryId, pageData)
            val settings = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
            val editor = settings.edit()
            editor.putString("fr.fentefen.lefigarov3.settings.ads_categories", ConfigHolder.DEFAULT_CONFIG.toJson(AppConstants.pageDataCache))
            editor.apply()
        }

        saveHomeSection(context, homePageItems, sectionItems, categoryId, 1)
    }
}
