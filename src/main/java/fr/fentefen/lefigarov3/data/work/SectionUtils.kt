/*
 * Turns downloaded GraphQL responses into rows of the local SQLite article and section tables and
 * notifies content observers of the changed URIs. Each response-specific entry point pulls hp
 * items and articles out of its response and hands them to proceedWithArticleAndHpItems, or to
 * innerProceedWithSearchAndTagResponse for paged results. That pipeline always stores articles
 * first, merging in locally kept read and favourite state, so the ids of read articles are known
 * when section rows are written. Every context passed in is cast to the app's database and
 * exception-handler interfaces, so it must implement both. The most-popular path also builds a
 * daily notification from the stored titles and one downloaded image.
 */
package fr.fentefen.lefigarov3.data.work

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.webkit.URLUtil
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.fentefen.articlebase.R
import fr.fentefen.lefigarov3.ArticleCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.ArticleDatabaseService
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase
import fr.fentefen.lefigarov3.data.graphql.GraphQLDatabaseInterface
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject
import fr.fentefen.lefigarov3.data.model.graphql.SerieInfo
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashesResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.MaUneResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.MainResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.MostPopularResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipeDishTypeBySlugResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchAuthorResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchChiefResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.SingleArticleResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.TagResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.helper.TopicResourceResponse
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.lefigarov3.utils.UtilsLowerBase

import java.io.File
import java.text.ParseException
import java.util.Calendar
import java.util.Date

import kotlin.jvm.Throws

import org.apache.commons.lang3.time.FastDateFormat

object SectionUtils {
    /**
     * Records that an article failed to download, either by flagging its existing row or by
     * inserting a placeholder row, then notifies observers of its id and url URIs. Does nothing
     * when both identifiers are null or empty.
     */
    private fun informAboutIssuesDuringDownloadingArticle(context: Context, articleId: String?, url: String?) {
        if (articleId.isNullOrEmpty() && url.isNullOrEmpty()) {
            return
        }

        val db = (context as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
        var cursor: Cursor? = null

        try {
            // The id takes priority. When both are given, the lookup and update use _id, and the
            // url only adds a second notification.
            val selection = if (!articleId.isNullOrEmpty()) {
                "_id = ?"
            } else {
                "url = ?"
            }
            val selectionArgs = arrayOf(if (!articleId.isNullOrEmpty()) articleId else url)

            cursor = context.contentResolver.query(ArticleDatabaseContract.ArticleEntry.CONTENT_URI, null, selection, selectionArgs, null)

            // Existing row: the Article is rebuilt from the cursor so that only the failure flag
            // changes, and its stored last-access timestamp is written back unchanged.
            if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                val article = Article.newInstance(cursor)
                article?.hadIssuesDuringDownloading = true
                db.update("article", article?.getContentValues(article.lastTimeAccessedTimestamp), selection, selectionArgs)
            }
            else {
                val id = articleId ?: ""
                // Without an id, the placeholder key is the SHA1 of the url. A later lookup by url
                // finds this row, and a later single-article download replaces it through the url
                // delete in proceedWithDownloadedArticles.
                val article = Article(id = if (id.isEmpty()) UtilsBase.SHA1(url) else id, url = url ?: "")
                article.hadIssuesDuringDownloading = true
                db.insert("article", null, article.getContentValues(System.currentTimeMillis()))
            }

            if (!articleId.isNullOrEmpty()) {
                context.contentResolver.notifyChange(ArticleDatabaseContract.ArticleEntry.buildArticleUri(articleId), null)
            }
            if (!url.isNullOrEmpty()) {
                context.contentResolver.notifyChange(ArticleDatabaseContract.ArticleEntry.buildArticleUrl(url), null)
            }
        } catch (e: Exception) {
            (context as LeFenbelixApplicationInterface).handleException(e)
        }
        finally {
            // Closed in finally so the cursor is released even when the update, insert or
            // notification throws.
            cursor?.close()
        }
    }

    /**
     * Writes hp items as section rows for one category, numbered from startOffset and sharing one
     * update timestamp. Items whose type is in DISALLOWED_HP_ITEM_TYPES are skipped without using
     * a number; for example, offset 1 with types [A, disallowed, B] gives positions 1 and 2. Null
     * items leave the table untouched.
     */
    fun proceedWithDownloadedHpItems(applicationContext: Context, db: SQLiteDatabase, items: List<HPItem>?, categoryId: Long, readArticleIds: List<String>, startOffset: Int = 1) {
        val updateTimestamp: Long
        if (items != null) {
            // A single timestamp for the whole batch is what lets the delete below tell this
            // download's rows from older ones.
            updateTimestamp = System.currentTimeMillis()
            var counter = startOffset

            try {
                db.beginTransaction()

                for (hpItem in items) {
                    if (!CommonsBase.DISALLOWED_HP_ITEM_TYPES.contains(hpItem.type)) {
                        db.insert("section", null, hpItem.getContentValues(counter, updateTimestamp, categoryId, readArticleIds))
                        counter += 1
                    }
                }

                // Only a first-page write (offset 1) replaces the category: every non-news row of
                // the category with another timestamp is removed. Appended pages at higher offsets
                // keep earlier rows, and rows with is_news = 1 are never removed here.
                if (startOffset == 1) {
                    db.delete("section", "update_timestamp != ? AND category_id = ? AND is_news = ?", arrayOf(updateTimestamp.toString(), categoryId.toString(), "0"))
                }

                db.setTransactionSuccessful()
                // Observers of the category URI are only notified when no exception occurred
                // before this point.
                applicationContext.contentResolver.notifyChange(ArticleDatabaseContract.SectionEntry.buildSectionCategory(categoryId), null)
            } catch (e: Exception) {
                (applicationContext as LeFenbelixApplicationInterface).handleException(e)
            }
            finally {
                // endTransaction commits only if setTransactionSuccessful was reached. Otherwise
                // the inserts and the delete roll back together.
                db.endTransaction()
            }
        }
    }

    /**
     * Shared path for paged search, tag, author, chef, keyword and dish-type results. It removes
     * the category's previous SEARCH_LOADING footer, appends a new one when the page has items,
     * and stores a NO_SEARCH_RESULT placeholder for an empty first page. The page is written at
     * from + 1, so offset 0 becomes position 1 and replaces old rows, while offset 20 becomes 21
     * and appends.
     */
    private fun innerProceedWithSearchAndTagResponse(context: Context, hpItemList: ArrayList<HPItem>?, articles: List<Article>?, categoryId: Long, from: Int) {
        (context as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase.delete("section", "category_id = ? AND json_type = ?", arrayOf(categoryId.toString(), HPItemType.SEARCH_LOADING.name))

        if (!hpItemList.isNullOrEmpty()) {
            // a single empty container item gets no loading footer
            if (!(hpItemList.size == 1 && hpItemList[0].item == null && hpItemList[0].items.isNullOrEmpty())) {
                hpItemList.add(HPItem(HPItemType.SEARCH_LOADING, null, null, null, null, null, null))
            }
        } else {
            // An empty later page only re-notifies observers so the removed footer disappears.
            // Earlier pages stay in place.
            if (from != 0) {
                context.contentResolver.notifyChange(ArticleDatabaseContract.SectionEntry.buildSectionCategory(categoryId), null)
                return
            }
            // With a null list, which only the tag path can pass, both calls do nothing. The null
            // then reaches proceedWithArticleAndHpItems and triggers its failure check.
            hpItemList?.clear()
            hpItemList?.add(HPItem(HPItemType.NO_SEARCH_RESULT, null, null, null, null, null, null))
        }

        proceedWithArticleAndHpItems(context, hpItemList, articles, categoryId, from + 1)
    }

    /**
     * Upserts articles and returns the ids of those already marked read locally. Before each
     * overwrite, the read and fully-read flags, favourite server id and favourite timestamp are
     * taken from the stored row. Stored posts data fills in only when the download has none. A
     * positive markedAsFavouriteTimestamp overrides the favourite timestamp of every article.
     */
    private fun proceedWithDownloadedArticles(downloadContext: Context, db: SQLiteDatabase, articles: List<Article>?, markedAsFavouriteTimestamp: Long = 0, shouldSynchronizeFavourite: Boolean = true): List<String> {
        val readArticleIds = ArrayList<String>()

        if (articles != null) {
            val currentTimeMillis = System.currentTimeMillis()
            var cursor: Cursor? = null

            val articleIterator = articles.iterator()

            while (articleIterator.hasNext()) {
                val article = articleIterator.next()

                try {
                    // Only the columns that must survive the overwrite are read back.
                    cursor = downloadContext.contentResolver.query(ArticleDatabaseContract.ArticleEntry.buildArticleUri(article.id), arrayOf("is_read", "favourite_timestamp", "favourite_server_id", "is_fully_read", "posts_data"), null, null, null)

                    if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                        val hashtable = UtilsLowerBase.getHashtable(cursor)
                        val dataFromDatabase = hashtable["posts_data"]

                        // The download's own postsData wins. Stored JSON is only a fallback, and a
                        // parse failure is reported while the rest of the merge continues.
                        if (article.postsData == null && dataFromDatabase != null && dataFromDatabase.isNotEmpty()) {
                            try {
                                article.postsData = CommonsLowerBase.sGson.fromJson<PostData>(dataFromDatabase, PostData::class.java)
                            } catch (e: Exception) {
                                (downloadContext as LeFenbelixApplicationInterface).handleException(e)
                            }
                        }

                        article.isRead = UtilsLowerBase.getBooleanFromString(hashtable["is_read"])
                        val serverFavouriteId = hashtable["favourite_server_id"]

                        article.serverFavouriteId = serverFavouriteId ?: ""
                        // A missing timestamp gives 0. A non-numeric one throws into the catch
                        // below, which skips the remaining merged fields of this article.
                        article.favouriteTimestamp = hashtable["favourite_timestamp"]?.toLong() ?: 0
                        article.isFullyRead = UtilsLowerBase.getBooleanFromString(hashtable["is_fully_read"])

                        if (article.isRead) {
                            readArticleIds.add(article.id)
                        }
                    }
                } catch (e: Exception) {
                    (downloadContext as LeFenbelixApplicationInterface).handleException(e)
                }
                finally {
                    // Closed after each article because one cursor variable is reused across
                    // iterations.
                    cursor?.close()
                }

                // This also applies when the article had no stored row, so a newly downloaded
                // favourite still gets its timestamp.
                if (markedAsFavouriteTimestamp > 0) {
                    article.favouriteTimestamp = markedAsFavouriteTimestamp
                }
            }

            // All lookups finish before this single write transaction begins, so the merge sees
            // the old rows before any of them is deleted.
            try {
                db.beginTransaction()
                val upsertIterator = articles.iterator()

                while (upsertIterator.hasNext()) {
                    val upsertedArticle = upsertIterator.next()
                    // The upsert is a delete followed by an insert on _id. Every column comes from
                    // the merged object.
                    db.delete("article", "_id = ?", arrayOf(upsertedArticle.id))

                    // For a single article, any row with the same url is also removed. This
                    // replaces a placeholder whose key is the url hash with the row under the real
                    // id.
                    if (articles.size == 1) {
                        db.delete("article", "url = ?", arrayOf(upsertedArticle.url))
                    }

                    db.insert("article", "_id", upsertedArticle.getContentValues(currentTimeMillis))
                }

                // A recipe marked as favourite is also flagged as a favourite by url, but only
                // when saved categories are enabled.
                if (markedAsFavouriteTimestamp > 0 && !articles.isNullOrEmpty() && articles[0].type == ArticleType.RECIPE && ArticleCommons.SAVED_CATEGORIES_ENABLED) {
                    ArticleDatabaseService.setFavouriteArticleByUrl(downloadContext, articles[0].url, true)
                }

                // Passing shouldSynchronizeFavourite = false lets a caller store a favourite
                // without this markUpdated call. Only the first article's id is passed.
                if (markedAsFavouriteTimestamp > 0 && shouldSynchronizeFavourite) {
                    evdarix.milibrisreader.ArticleSync.markUpdated(articles[0].id, markedAsFavouriteTimestamp > 0)
                }

                // Single-article writes notify both the id and the url URIs, the same pair the
                // failure path notifies. Multi-article batches notify nothing here; their callers
                // notify the section category afterwards.
                if (articles.size == 1) {
                    downloadContext.contentResolver.notifyChange(ArticleDatabaseContract.ArticleEntry.buildArticleUri(articles[0].id), null)
                    downloadContext.contentResolver.notifyChange(ArticleDatabaseContract.ArticleEntry.buildArticleUrl(articles[0].url), null)
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                (downloadContext as LeFenbelixApplicationInterface).handleException(e)
            }
            finally {
                db.endTransaction()
            }
        }

        // Callers pass these ids into the hp item content values. Articles without a stored row
        // are never included.
        return readArticleIds
    }

    /**
     * Sends the local "hp_download_error" broadcast with the category id only when the category
     * has no stored hp items at all, so a failed refresh over existing content stays silent.
     * Observers of the category are notified in both cases.
     */
    fun possiblyInformFragmentAboutFailure(applicationContext: Context, categoryId: Long) {
        if (!ArticleDirectDatabase.isCategoryHasAnyHpItems(applicationContext, categoryId)) {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent().apply {
                action = "hp_download_error"
                putExtra("category_id", categoryId)
            })
        }

        applicationContext.contentResolver.notifyChange(ArticleDatabaseContract.SectionEntry.buildSectionCategory(categoryId), null)
    }

    /**
     * Central pipeline: articles are stored first, then their read ids go into the section rows.
     * The emptiness check runs before the section write. An empty but non-null list at offset 1
     * then still deletes every older non-news row of the category.
     */
    fun proceedWithArticleAndHpItems(applicationContext: Context, items: List<HPItem>?, articles: List<Article>?, categoryId: Long, startOffset: Int = 1) {
        val db = (applicationContext as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
        val readArticleIds = proceedWithDownloadedArticles(applicationContext, db, articles)

        // When a forced type is configured, a first item of a single-article type takes that type
        // instead.
        if (ArticleCommons.FORCED_FIRST_HP_ITEM_TYPE != null && !items.isNullOrEmpty() && items[0] != null && items[0].type.isSingleArticleType) {
            items[0].type = ArticleCommons.FORCED_FIRST_HP_ITEM_TYPE
        }

        if (items.isNullOrEmpty()) {
            possiblyInformFragmentAboutFailure(applicationContext, categoryId)
        }

        proceedWithDownloadedHpItems(applicationContext, db, items, categoryId, readArticleIds, startOffset)
    }

    /**
     * Stores one downloaded article, or records a download failure when the article is null. A
     * non-empty caller url replaces the article's own url so the row matches the url it was
     * requested by. The list image is copied from the main media image.
     */
    fun proceedWithArticleFromResponse(applicationContext: Context, article: Article?, articleId: String?, url: String?, favouriteTimestamp: Long = 0, makePossibleFavouriteMutationCall: Boolean = true) {
        if (article == null) {
            informAboutIssuesDuringDownloadingArticle(applicationContext, articleId, url)
            return
        }

        if (!url.isNullOrEmpty()) {
            article.url = url
        }

        article.run {
            listImage = mainMedia?.image
        }

        val articleList = ArrayList<Article>()
        articleList.add(article)

        val db = (applicationContext as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
        proceedWithDownloadedArticles(applicationContext, db, articleList, favouriteTimestamp, makePossibleFavouriteMutationCall)
    }

    /**
     * Unlike the response path, there is no url override, no list image copy and no favourite
     * handling; a null article is ignored.
     */
    fun proceedWithArticleFromWelcomePack(applicationContext: Context, article: Article?) {
        if (article != null) {
            val articleList = ArrayList<Article>()
            articleList.add(article)

            val db = (applicationContext as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
            proceedWithDownloadedArticles(applicationContext, db, articleList)
        }
    }

    /**
     * Unwraps the single-article response. A missing article at any level goes down the failure
     * path.
     */
    fun proceedWithArticleResponse(applicationContext: Context, singleArticleResponse: SingleArticleResponse?, articleId: String?, url: String?, favouriteTimestamp: Long = 0, makePossibleFavouriteMutationCall: Boolean = true) {
        proceedWithArticleFromResponse(applicationContext, singleArticleResponse?.data?.resource?.article, articleId, url, favouriteTimestamp = favouriteTimestamp, makePossibleFavouriteMutationCall = makePossibleFavouriteMutationCall)
    }

    /**
     * Dish-type pages go to a fixed category id. A null response becomes an empty list, which at
     * offset 0 shows NO_SEARCH_RESULT.
     */
    fun proceedWithDishTypeBySlugResponse(applicationContext: Context, recipeDishTypeBySlugResponse: RecipeDishTypeBySlugResponse?, offset: Int) {
        innerProceedWithSearchAndTagResponse(applicationContext, recipeDishTypeBySlugResponse?.HPItems ?: ArrayList(), recipeDishTypeBySlugResponse?.articles, 74114L, offset)
    }

    fun proceedWithFlashResponse(applicationContext: Context, flashResponse: FlashesResponse?, categoryId: Long, startOffset: Int) {
        proceedWithArticleAndHpItems(applicationContext, flashResponse?.hpItems, flashResponse?.articles, categoryId, startOffset)
    }

    @Throws(ParseException::class)
    fun proceedWithKeywordResponse(applicationContext: Context, keywordAssociatedResourceResponse: KeywordAssociatedResourceResponse?, offset: Int) {
        // The first page (offset 0) uses allHpItems, and later pages use articleHPItems.
        innerProceedWithSearchAndTagResponse(applicationContext, (if (offset == 0) keywordAssociatedResourceResponse?.allHpItems else keywordAssociatedResourceResponse?.articleHPItems) ?: ArrayList(), keywordAssociatedResourceResponse?.articles, 74112L, offset)
    }

    /**
     * The same article list is stored twice, once for each of two fixed categories, with list and
     * grid items filtered by chosenIds.
     */
    fun proceedWithMaUneResponse(applicationContext: Context, maUneResponse: MaUneResponse?, chosenIds: List<String>) {
        val articles = maUneResponse?.getArticles(chosenIds)
        val listHPItem = maUneResponse?.getListItems(chosenIds)
        val gridHPItem = maUneResponse?.getGridItems(chosenIds)

        proceedWithArticleAndHpItems(applicationContext, listHPItem, articles, 74090L)
        proceedWithArticleAndHpItems(applicationContext, gridHPItem, articles, 74089L)
    }

    fun proceedWithMostPopularResponse(applicationContext: Context, mostPopularResourceResponse: MostPopularResourceResponse?) {
        // also runs its block even when articles is null, so the section rows are written before
        // the null check below.
        mostPopularResourceResponse?.data?.articles.also { articles ->
            proceedWithArticleAndHpItems(applicationContext, mostPopularResourceResponse?.data?.HPItems, articles, 74095L)

            val titles = arrayOfNulls<String>(ArticleCommons.GCM_DAILY_TITLES.size)
            var bitmap: Bitmap? = null

            val size = applicationContext.resources.getDimensionPixelSize(R.dimen.push_image_size)
            // The directory is emptied on every run, so only the image for the latest notification
            // is kept.
            val directory = applicationContext.getDir("daily_news", Context.MODE_PRIVATE)
            val files = directory.list()
            UtilsBase.removeFiles(directory, files.asList())

            // Set once at least one title is filled. Without a title, no notification is shown.
            var long = false
            // index of the first article whose image could be downloaded
            var i = 0
            // A response without articles stops here, after its section rows were already stored.
            for (article in articles ?: return) {
                val url = article.mainMedia?.image?.url
                if (!TextUtils.isEmpty(url)) {
                    val file = File(directory, URLUtil.guessFileName(url, null, null))
                    // The first article whose image saves successfully provides the bitmap and
                    // stops the search. If none succeeds, i ends at articles.size.
                    if (UtilsBase.downloadAndSaveImage(UtilsBase.buildImageUrl(url, size, size, true, false), file) != null) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        break
                    }
                }

                i++
            }

            for (index in 0 until ArticleCommons.GCM_DAILY_TITLES.size) {
                // Titles start at the image's article. For example, with 5 articles, an image
                // found at index 2 and 3 title slots, articles 2, 3 and 4 are used; with no image
                // found, the loop stops at once.
                if (i+index >= articles.size) break

                long = true
                titles[index] = articles[i+index].title

            }

            if (!long) return

            // If the package has no launch intent, no notification is built. The intent is
            // redirected to view the most-popular category URI.
            applicationContext.packageManager.getLaunchIntentForPackage("fr.fentefen.lefigarov3")?.let { notificationIntent ->
                notificationIntent.let {
                    it.data = CommonsBase.CATEGORY_APP_URI.buildUpon().appendPath(74095L.toString()).build()
                    it.action = Intent.ACTION_VIEW
                }
                // Request code 0 with no update flag, so an existing matching PendingIntent is
                // reused as is.
                val contentIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

                val builder = NotificationCompat.Builder(applicationContext, "news_channel_notifications")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(applicationContext.getString(R.string.push_app_title))
                        .setStyle(NotificationCompat.BigTextStyle().bigText(applicationContext.getString(R.string.daily_news_subTitle)))
                        .setContentText(applicationContext.getString(R.string.daily_news_subTitle))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setColor(UtilsBase.getColor(applicationContext.resources, R.color.notification_color))

                // Lights, vibration and sound are only set before Android O, since from O these
                // come from the notification channel.
                if (!UtilsBase.hasOreo()) {
                    builder.setLights(UtilsBase.getColor(applicationContext.resources, R.color.notification_lights_color), 1000, 1000)
                    if (applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", true)) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE)
                    } else {
                        builder.setVibrate(longArrayOf(0))
                    }

                    // Sound plays only from 06:00 to 21:59 local time, and only when the sound
                    // setting is on, which is the default.
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..21 && applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", true)) {
                        builder.setSound(Uri.parse("android.resource://fr.fentefen.lefigarov3/" + R.raw.har))
                    }
                }

                val contentView = RemoteViews(applicationContext.packageName, R.layout.view_notification_daily).apply {
                    // The kk pattern gives hours 1 to 24.
                    setTextViewText(R.id.notification_hour, FastDateFormat.getInstance("kk:mm").format(Date()))
                }

                bitmap?.let {
                    builder.setLargeIcon(it)
                    contentView.setImageViewBitmap(R.id.image, it)
                }

                for (index in 0 until ArticleCommons.GCM_DAILY_TITLES.size) {
                    val title = titles[index]
                    if (title != null) {
                        // GCM_DAILY_TITLES holds view ids in the same order as titles.
                        // Html.fromHtml strips markup from each title, and null slots keep the
                        // layout's text.
                        contentView.setTextViewText(ArticleCommons.GCM_DAILY_TITLES[index], Html.fromHtml(title).toString())
                    }
                }

                val newsNotification = builder.build()

                if (UtilsBase.hasJellyBean()) {
                    // The custom layout is used as the expanded view only on Jelly Bean and later.
                    newsNotification.bigContentView = contentView
                }

                // The fixed id 0 makes each daily notification replace the previous one.
                NotificationManagerCompat.from(applicationContext).notify(0, newsNotification)
            }
        }
    }

    /**
     * Stores news results under a fixed category. Only the inactive news rows of that category are
     * deleted before one news row is inserted at position 0. This runs without a transaction and
     * does not notify observers here.
     */
    fun proceedWithNewsResponse(applicationContext: Context, searchResourceResponse: SearchResourceResponse?) {
        val articles: List<Article>? = searchResourceResponse?.data?.search?.getArticles(CommonsBase.IS_NEMO_BUILD)
        val newsHPItem = searchResourceResponse?.data?.search?.getNewsHPItem(CommonsBase.IS_NEMO_BUILD)
        val db = (applicationContext as GraphQLDatabaseInterface).graphQLDatabase.writableDatabase
        val readArticleIds = proceedWithDownloadedArticles(applicationContext, db, articles)

        db.delete("section", "category_id = ? AND is_news = ? AND is_not_active = ?",
                arrayOf("74088", "1", "1"))
        db.insert("section", null, newsHPItem!!.getContentValues(0, System.currentTimeMillis(), 74088L, readArticleIds, true))
    }

    /**
     * A non-empty ad id is saved for the category and persisted.
     */
    fun proceedWithResponse(applicationContext: Context, mainResponse: MainResponse?, categoryId: Long, additionalItem: HPItem? = null) {
        val adId = mainResponse?.data?.section?.getAdId()

        if (!adId.isNullOrEmpty()) {
            CommonsBase.sAdsCategories.put(categoryId, adId)
            UtilsBase.saveAdsInfo(applicationContext)
        }

        val hpItems = mainResponse?.getHPItems()
        // additionalItem is only prepended to a non-empty list, so an empty response still reaches
        // the failure handling.
        if (additionalItem != null) {
            hpItems?.let {
                if (it.isNotEmpty()) {
                    it.add(0, additionalItem)
                }
            }
        }

        proceedWithArticleAndHpItems(applicationContext, hpItems, mainResponse?.getArticles(), categoryId)
    }

    fun proceedWithSearchAuthorResponse(applicationContext: Context, searchAuthorResourceResponse: SearchAuthorResourceResponse?, offset: Int) {
        // Author pages go to a fixed category; the offset also selects which hp items the
        // journalist gives back.
        innerProceedWithSearchAndTagResponse(applicationContext, searchAuthorResourceResponse?.data?.accountQueries?.journalistById?.getHPItems(offset) ?: ArrayList(), searchAuthorResourceResponse?.data?.accountQueries?.journalistById?.articles, 74107L, offset)
    }

    fun proceedWithSearchChiefResponse(applicationContext: Context, searchChiefResourceResponse: SearchChiefResourceResponse?, offset: Int) {
        // Chef recipes are paged into a fixed category. A null response gives an empty list.
        innerProceedWithSearchAndTagResponse(applicationContext, searchChiefResourceResponse?.data?.recipeChefBySlug?.recipes?.HPItems ?: ArrayList(), searchChiefResourceResponse?.data?.recipeChefBySlug?.recipes?.articles, 74108L, offset)
    }

    fun proceedWithSearchResponse(applicationContext: Context, searchResourceResponse: SearchResourceResponse?, offset: Int, categoryId: Long) {
        // The caller's category and offset drive both the hp item build and the paging in
        // innerProceedWithSearchAndTagResponse.
        innerProceedWithSearchAndTagResponse(applicationContext, searchResourceResponse?.data?.search?.getHPItems(offset, categoryId) ?: ArrayList(), searchResourceResponse?.data?.search?.getArticles(), categoryId, offset)
    }

    fun proceedWithSpecialFlashResponse(applicationContext: Context, searchResourceResponse: SearchResourceResponse?, categoryId: Long, startOffset: Int) {
        // Unlike proceedWithSearchResponse, this skips the loading footer and placeholder, and
        // startOffset is used unchanged, so only offset 1 replaces old rows.
        proceedWithArticleAndHpItems(applicationContext, searchResourceResponse?.data?.search?.getHPItems(startOffset, categoryId), searchResourceResponse?.data?.search?.getArticles(), categoryId, startOffset)
    }

    fun proceedWithTagResponse(applicationContext: Context, tagResourceResponse: TagResourceResponse?, categoryId: Long, offset: Int) {
        // Unlike the other paged paths, a null list is passed on as null.
        innerProceedWithSearchAndTagResponse(applicationContext, tagResourceResponse?.data?.tagResources?.HPItems, tagResourceResponse?.data?.tagResources?.articles, categoryId, offset)
    }

    fun proceedWithTopicResponse(applicationContext: Context, categoryId: Long, topicResourceResponse: TopicResourceResponse?) {
        // The first argument is false only for a magazine topic when SPECIAL_MADAME_CHANGES is on.
        val hpItems = topicResourceResponse?.data?.topic?.getHPItems(!ArticleCommons.SPECIAL_MADAME_CHANGES || !topicResourceResponse.data.topic.isMagazine(), true)
        val adId = topicResourceResponse?.data?.topic?.getAdId()

        val topicFirstItemArticle = topicResourceResponse?.topicFirstItem

        // The header, fallback and footer are only added when the response, its first-item article
        // and the hp item list are all present.
        if (topicResourceResponse != null && topicFirstItemArticle != null && hpItems != null) {
            // An empty topic whose ranking may have held unsupported items, and which has a url,
            // gets a single OPEN_WEBVIEW item instead.
            if (hpItems.isEmpty() && topicResourceResponse.data.topic.ranking?.wasAnyItemPossiblyNotSupported() == true && !topicResourceResponse.data.topic.url.isNullOrEmpty()) {
                hpItems.add(HPItem(HPItemType.OPEN_WEBVIEW, null, null, null, null, null, OtherHpItemObject(null, topicResourceResponse.data.topic.url, null)))
            }

            // Magazine is checked before serie, so a topic matching both gets the magazine header.
            val firstItemHPItem = HPItem(
                    if (topicResourceResponse.data.topic.isMagazine()) {
                        HPItemType.TOPIC_FIRST_ITEM_MAGAZINE
                    }
                    else if (topicResourceResponse.data.topic.isSerie()) {
                        HPItemType.TOPIC_FIRST_ITEM_SERIE
                    }
                    else {
                        HPItemType.TOPIC_FIRST_ITEM
                    },
                    null, null, null, null, null,
                    OtherHpItemObject(topicFirstItemArticle, null, false))

            if (firstItemHPItem.type == HPItemType.TOPIC_FIRST_ITEM_SERIE) {
                // Read before the header is inserted, so index 0 is still the topic's first real
                // item.
                val serieInfoArticle = if (hpItems.isNotEmpty() && hpItems[0].item?.articleBase != null) hpItems[0].item?.articleBase else null

                firstItemHPItem.otherHpItemObject?.topicFirstItem?.serieInfo = SerieInfo(
                        topicResourceResponse.data.topic.editorialSerie?.episodesCount ?: 0,
                        serieInfoArticle,
                        topicResourceResponse.data.topic.editorialSerie?.isOpen == true)
            }

            // The header always goes first, ahead of any OPEN_WEBVIEW fallback.
            hpItems.add(0, firstItemHPItem)

            if (firstItemHPItem.type == HPItemType.TOPIC_FIRST_ITEM || firstItemHPItem.type == HPItemType.TOPIC_FIRST_ITEM_MAGAZINE || firstItemHPItem.type == HPItemType.TOPIC_FIRST_ITEM_SERIE) {
                // The partner footer is appended after every other item, only when lastItem has
                // non-empty text.
                topicResourceResponse.lastItem?.text.takeIf { !it.isNullOrEmpty() }?.let { footerText ->
                    hpItems.add(HPItem(HPItemType.PARTNER_TOPIC_LAST_ITEM, null, null, footerText, null, null, null))
                }
            }
        }

        if (!adId.isNullOrEmpty()) {
            CommonsBase.sAdsCategories.put(categoryId, adId)
            UtilsBase.saveAdsInfo(applicationContext)
        }

        // Without a first-item article, the hp items are passed on without header or footer.
        proceedWithArticleAndHpItems(applicationContext, hpItems, topicResourceResponse?.data?.topic?.getArticles(), categoryId)
    }
}
