/*
 * Defines the shared contract between a content provider and its callers: one authority, a base
 * content URI, a set of path segments, and one nested object per table. Each object holds that
 * table's content URI, its directory and item MIME types, its table name and column names, and a
 * list of column definitions. Callers build URIs with an object's build functions, and the
 * matching get functions read them back by taking a fixed index from Uri.pathSegments, so every
 * builder and its reader must agree on segment order. The objects declare no var fields; the
 * non-const vals are built once, when each object is first initialized.
 */
package fr.fentefen.lefigarov3.data

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.BaseColumns

object ArticleDatabaseContract {
    
    // Content authority for this provider.
    const val CONTENT_AUTHORITY = "fr.fentefen.lefigarov3_graphql"

    // Use CONTENT_AUTHORITY to create the base of all URI's which apps will use to contact this
    // content provider.
    val BASE_CONTENT_URI = Uri.parse("content://$CONTENT_AUTHORITY")

    /**
     * Each PATH_ constant is the first segment after the authority for one entry. PATH_CATEGORY,
     * PATH_SAVED_CATEGORY and PATH_PODCAST_SHOW are also reused as second segments under section,
     * article, saved_category_relation and podcast_episode. PATH_ARTICLE_URL appears only as a
     * second segment under article. Changing a value therefore changes every URI that embeds it.
     */
    const val PATH_CATEGORY = "category"
    const val PATH_SECTION = "section"
    const val PATH_SAVED_CATEGORY = "saved_category"
    const val PATH_SAVED_CATEGORY_RELATION = "saved_category_relation"
    const val PATH_ARTICLE = "article"
    const val PATH_ARTICLE_URL = "article_url"
    const val PATH_PODCAST_SHOW = "podcast_show"
    const val PATH_PODCAST_EPISODE = "podcast_episode"

    object CategoryEntry {

        /**
         * Base URI plus the single segment category, so its pathSegments are ["category"]; every
         * other entry's CONTENT_URI follows the same one-segment pattern with its own PATH_
         * constant.
         */
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY).build()
        /**
         * Evaluates to "vnd.android.cursor.dir/fr.fentefen.lefigarov3_graphql/category". The item
         * type below uses "vnd.android.cursor.item" with the same suffix.
         */
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CATEGORY
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_CATEGORY
        
        const val TABLE_NAME = "category"
        
        /**
         * BaseColumns._ID is the standard "_id" column name that Android cursor adapters look for;
         * it is not among the pairs in CREATE_UPDATE_TABLE.
         */
        const val _ID = BaseColumns._ID
        
        const val COLUMN_SERVER_ID = "server_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_POSITION = "position"
        const val COLUMN_URL = "url"
        const val COLUMN_RANKING_TYPE = "ranking_type"
        const val COLUMN_CHOSEN = "chosen"
        const val COLUMN_USER_POSITION = "user_position"
        const val COLUMN_IS_VISIBLE = "is_visible"
        const val COLUMN_IS_MA_UNE = "is_ma_une"
        const val COLUMN_IS_TOPIC = "is_topic"
        const val COLUMN_DOMAIN = "domain"
        const val COLUMN_PUSH_SUBSCRIBE = "push_subscribe"
        const val COLUMN_UPDATE_TIMESTAMP = "update_timestamp"
        const val COLUMN_DATE_UPDATED = "date_updated"
        
        /**
         * Each inner array pairs a column name with its SQLite type and constraints, name first
         * and definition second. The defaults give a column a value when an insert omits it: a row
         * inserted with only name set gets position 0 and url ''. Here only server_id may hold
         * NULL; every other column is NOT NULL.
         */
        val CREATE_UPDATE_TABLE = 
                arrayOf(arrayOf(COLUMN_SERVER_ID,       "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_NAME,            "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_POSITION,        "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_URL,             "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_RANKING_TYPE,    "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_CHOSEN,          "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_USER_POSITION,   "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_VISIBLE,      "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_MA_UNE,       "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_TOPIC,        "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_DOMAIN,          "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_PUSH_SUBSCRIBE,  "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_UPDATE_TIMESTAMP,"INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_DATE_UPDATED,    "INTEGER NOT NULL DEFAULT 0")
                        )
        
        /**
         * ContentUris.withAppendedId adds the id as the last segment, so buildCategoryUri(42)
         * gives the category content URI plus /42, with pathSegments ["category", "42"].
         */
        fun buildCategoryUri(id: Long): Uri {
            return ContentUris.withAppendedId(CONTENT_URI, id)
        }
    }

    object SectionEntry {

        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SECTION).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SECTION
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_SECTION

        const val TABLE_NAME = "section"

        const val _ID = BaseColumns._ID

        const val COLUMN_POSITION = "position"
        const val COLUMN_CATEGORY_ID = "category_id"
        const val COLUMN_UPDATE_TIMESTAMP = "update_timestamp"
        const val COLUMN_IS_NOT_ACTIVE = "is_not_active"
        const val COLUMN_IS_NEWS = "is_news"
        const val COLUMN_ARTICLE_IDS = "article_ids"
        const val COLUMN_JSON_DATA = "json_data"
        const val COLUMN_TYPE = "json_type"

        /**
         * Every column here is NOT NULL with a default of 0 or ''. COLUMN_TYPE is stored under the
         * name json_type, not type, so SQL written against this table must use the constant rather
         * than the Kotlin name.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_POSITION,         "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_CATEGORY_ID,      "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_UPDATE_TIMESTAMP, "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_NOT_ACTIVE,    "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_NEWS,          "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_ARTICLE_IDS,      "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_JSON_DATA,        "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_TYPE,             "TEXT NOT NULL DEFAULT ''")
                )

        /**
         * Numeric-id URI for one section row: id 3 gives segments ["section", "3"]. Unlike
         * buildSectionCategory, no category segment is inserted.
         */
        fun buildSectionUri(id: Long): Uri {
            return ContentUris.withAppendedId(CONTENT_URI, id)
        }

        /**
         * Builds section/category/{categoryId} with the id as its decimal string. For categoryId 7
         * the segments are ["section", "category", "7"], which getCategoryFromUri reads back at
         * index 2.
         */
        fun buildSectionCategory(categoryId: Long): Uri {
            return CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY)
                    .appendPath(categoryId.toString()).build()
        }

        /**
         * Returns the id as a String, not a Long. A URI with fewer than three segments, such as
         * one from buildSectionUri, makes the list lookup throw IndexOutOfBoundsException.
         */
        fun getCategoryFromUri(uri: Uri): String = uri.pathSegments[2]
    }

    object SavedCategoryEntry {
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SAVED_CATEGORY).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SAVED_CATEGORY
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_SAVED_CATEGORY

        const val TABLE_NAME = "saved_category"

        const val _ID = BaseColumns._ID

        const val COLUMN_TYPE = "type"
        const val COLUMN_IMAGE = "image"

        /**
         * Two NOT NULL text columns; the saved-category id itself travels in the URI path built by
         * buildSavedCategoryUri.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_TYPE,            "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_IMAGE,           "TEXT NOT NULL DEFAULT ''")
                )

        /**
         * appendPath percent-encodes the id, so an id containing '/' or spaces stays a single
         * segment, and getSavedCategoryFromUri gets it back decoded at index 1.
         */
        fun buildSavedCategoryUri(id: String): Uri {
            return CONTENT_URI.buildUpon().appendPath(id).build()
        }

        /**
         * Index 1 matches saved_category/{id}. SavedCategoryRelationEntry.getSavedCategoryFromUri
         * reads index 2 instead, so the two functions are not interchangeable despite sharing a
         * name.
         */
        fun getSavedCategoryFromUri(uri: Uri): String = uri.pathSegments[1]
    }

    /**
     * Each row holds one article_id and one saved_category_id.
     */
    object SavedCategoryRelationEntry {
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SAVED_CATEGORY_RELATION).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SAVED_CATEGORY_RELATION
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_SAVED_CATEGORY_RELATION

        const val TABLE_NAME = "saved_category_relation"

        const val _ID = BaseColumns._ID

        const val COLUMN_ARTICLE_ID = "article_id"
        const val COLUMN_SAVED_CATEGORY_ID = "saved_category_id"

        /**
         * Both link columns are TEXT, matching the String ids taken by
         * ArticleEntry.buildArticleUri and SavedCategoryEntry.buildSavedCategoryUri. This table's
         * own rows, by contrast, are addressed by a Long id in buildSavedCategoryRelationUri.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_ARTICLE_ID,           "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_SAVED_CATEGORY_ID,    "TEXT NOT NULL DEFAULT ''")
                )

        /**
         * Long-id URI for one relation row via ContentUris, with segments
         * ["saved_category_relation", id].
         */
        fun buildSavedCategoryRelationUri(id: Long): Uri {
            return ContentUris.withAppendedId(CONTENT_URI, id)
        }

        /**
         * Builds saved_category_relation/saved_category/{savedCategoryId}; id "x" gives segments
         * ["saved_category_relation", "saved_category", "x"].
         */
        fun buildSavedCategory(savedCategoryId: String): Uri {
            return CONTENT_URI.buildUpon().appendPath(PATH_SAVED_CATEGORY)
                    .appendPath(savedCategoryId).build()
        }

        /**
         * Reads index 2 of the shape built by buildSavedCategory. A URI from
         * buildSavedCategoryRelationUri has only two segments, so it throws here.
         */
        fun getSavedCategoryFromUri(uri: Uri): String = uri.pathSegments[2]
    }

    object PodcastShowEntry {
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PODCAST_SHOW).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_PODCAST_SHOW
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_PODCAST_SHOW

        const val TABLE_NAME = "podcast_show"

        const val _ID = BaseColumns._ID

        const val COLUMN_TITLE = "title"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PHOTO = "photo"
        const val COLUMN_NUMBER_OF_EPISODES = "number_of_episodes"
        const val COLUMN_LAST_EPISODE_DATE = "last_episode_date"
        const val COLUMN_UPDATE_TIMESTAMP = "update_timestamp"
        const val COLUMN_LAST_USE_TIMESTAMP = "last_use_timestamp"
        const val COLUMN_LAST_DOWNLOAD_TIMESTAMP = "last_download_timestamp"
        const val COLUMN_POSITION = "position"
        const val COLUMN_IS_SUBSCRIBED = "is_subscirbed"

        /**
         * Unlike the category, section and article tables, only title is NOT NULL here. The other
         * columns fall back to '' or 0 only when an insert leaves them out, so readers can still
         * see NULL if one is written explicitly.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_TITLE,                        "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_DESCRIPTION,                  "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_PHOTO,                        "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_NUMBER_OF_EPISODES,           "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_LAST_EPISODE_DATE,            "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_UPDATE_TIMESTAMP,             "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_LAST_USE_TIMESTAMP,           "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_LAST_DOWNLOAD_TIMESTAMP,      "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_POSITION,                     "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_IS_SUBSCRIBED,                "INTEGER DEFAULT 0")
                )

        /**
         * Shows are addressed by slug: buildPodcastShowUri("abc") gives segments ["podcast_show",
         * "abc"], which getSlugFromUri reads back at index 1.
         */
        fun buildPodcastShowUri(slug: String): Uri {
            return CONTENT_URI.buildUpon().appendPath(slug).build()
        }

        /**
         * Returns segment 1 unchanged; the bare CONTENT_URI has only one segment, so passing it
         * throws IndexOutOfBoundsException.
         */
        fun getSlugFromUri(uri: Uri): String = uri.pathSegments[1]
    }

    object PodcastEpisodeEntry {
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PODCAST_EPISODE).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_PODCAST_EPISODE
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_PODCAST_EPISODE

        const val TABLE_NAME = "podcast_episode"

        const val _ID = BaseColumns._ID

        const val COLUMN_TITLE = "title"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PHOTO = "photo"
        const val COLUMN_URL = "url"
        const val COLUMN_DURATION = "duration"
        const val COLUMN_PUBLISH_TIMESTAMP = "publish_timestamp"
        const val COLUMN_UPDATE_TIMESTAMP = "update_timestamp"
        const val COLUMN_LAST_USE_TIMESTAMP = "last_use_timestamp"
        const val COLUMN_POSITION = "position"
        const val COLUMN_USER_POSITION_SECONDS = "user_position_seconds"
        const val COLUMN_USER_POSITION_PERCENTAGE = "user_position_percentage"
        const val COLUMN_SHOW_ID = "show_id"

        /**
         * title and show_id are the only NOT NULL columns. show_id is TEXT, matching the String
         * slug used to address shows.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_TITLE,                        "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_DESCRIPTION,                  "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_PHOTO,                        "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_URL,                          "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_DURATION,                     "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_PUBLISH_TIMESTAMP,            "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_UPDATE_TIMESTAMP,             "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_LAST_USE_TIMESTAMP,           "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_POSITION,                     "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_USER_POSITION_SECONDS,        "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_USER_POSITION_PERCENTAGE,     "INTEGER DEFAULT 0"),
                        arrayOf(COLUMN_SHOW_ID,                      "TEXT NOT NULL DEFAULT ''")
                )

        /**
         * Episode URI by slug, with segments ["podcast_episode", slug]; getSlugFromUri reads the
         * slug at index 1.
         */
        fun buildPodcastEpisodeUri(slug: String): Uri {
            return CONTENT_URI.buildUpon().appendPath(slug).build()
        }

        /**
         * Builds podcast_episode/podcast_show/{slug}. getShowSlugFromUri reads the slug at index
         * 2, while getSlugFromUri on this URI would return "podcast_show" rather than a slug.
         */
        fun buildPodcastShow(slug: String): Uri {
            return CONTENT_URI.buildUpon()
                    .appendPath(PATH_PODCAST_SHOW).appendPath(slug).build()
        }

        fun getSlugFromUri(uri: Uri): String = uri.pathSegments[1]

        /**
         * Only meaningful for URIs from buildPodcastShow; an episode-by-slug URI has two segments,
         * so the lookup throws.
         */
        fun getShowSlugFromUri(uri: Uri): String = uri.pathSegments[2]
    }

    object ArticleEntry {
        val CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARTICLE).build()
        const val CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ARTICLE
        const val CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
                "/" + CONTENT_AUTHORITY + "/" + PATH_ARTICLE

        const val TABLE_NAME = "article"

        const val _ID = BaseColumns._ID

        const val COLUMN_TYPE = "type"
        const val COLUMN_TITLE = "title"
        const val COLUMN_SUB_TITLE = "sub_title"
        const val COLUMN_MODIFIED_TIMESTAMP = "modified_timestamp"
        const val COLUMN_FAVOURITE_TIMESTAMP = "favourite_timestamp"
        const val COLUMN_FAVOURITE_SERVER_ID = "favourite_server_id"
        const val COLUMN_IS_READ = "is_read"
        const val COLUMN_IS_FULLY_READ = "is_fully_read"
        const val COLUMN_LAST_ACCESS_TIMESTAMP = "last_access_timestamp"
        const val COLUMN_URL = "url"
        const val COLUMN_POSTS_DATA = "posts_data"
        const val COLUMN_SECTIONS = "section"
        const val COLUMN_MAIN_SECTION = "main_section"
        const val COLUMN_ADD_ID = "add_id"
        const val COLUMN_ARTICLE_BASE = "article_base"
        const val COLUMN_JSON_DATA = "json_data"

        /**
         * Name and definition pairs for the article table; favourite_server_id is the only column
         * here that allows NULL.
         */
        val CREATE_UPDATE_TABLE =
                arrayOf(arrayOf(COLUMN_TYPE,                    "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_TITLE,                   "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_SUB_TITLE,               "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_MODIFIED_TIMESTAMP,      "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_FAVOURITE_TIMESTAMP,     "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_FAVOURITE_SERVER_ID,     "TEXT DEFAULT ''"),
                        arrayOf(COLUMN_IS_READ,                 "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_IS_FULLY_READ,           "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_LAST_ACCESS_TIMESTAMP,   "INTEGER NOT NULL DEFAULT 0"),
                        arrayOf(COLUMN_URL,                     "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_POSTS_DATA,              "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_MAIN_SECTION,            "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_ADD_ID,                  "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_ARTICLE_BASE,            "TEXT NOT NULL DEFAULT ''"),
                        arrayOf(COLUMN_JSON_DATA,               "TEXT NOT NULL DEFAULT ''")
                )

        /**
         * Articles are keyed by a String id: "a1" gives segments ["article", "a1"], which
         * getArticleFromUri reads back.
         */
        fun buildArticleUri(id: String): Uri {
            return CONTENT_URI.buildUpon().appendPath(id).build()
        }

        /**
         * appendPath percent-encodes the whole url as one segment, so slashes in it add no
         * segments. For example, "a/b?c" is stored as a%2Fb%3Fc, and getUrlFromUri returns "a/b?c"
         * decoded from index 2.
         */
        fun buildArticleUrl(url: String?): Uri {
            return CONTENT_URI.buildUpon().appendPath(PATH_ARTICLE_URL).appendPath(url).build()
        }

        /**
         * Same shape as SectionEntry.buildSectionCategory, but under the article path: categoryId
         * 7 gives ["article", "category", "7"], which getWearCategoryFromUri reads at index 2.
         */
        fun buildWearArticleCategory(categoryId: Long): Uri {
            return CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY)
                    .appendPath(categoryId.toString()).build()
        }

        /**
         * None of these WEAR_ names appear in the article table's CREATE_UPDATE_TABLE list above.
         */
        const val WEAR_COLUMN_CATEGORY_ID = "category_id"
        const val WEAR_COLUMN_TEXT = "text"
        const val WEAR_COLUMN_IMAGES = "images"
        const val WEAR_COLUMN_DATE_CREATED = "date_created"
        const val WEAR_COLUMN_RESTRICTED = "restricted"
        const val WEAR_COLUMN_UPDATE_TIMESTAMP = "update_timestamp"
        const val WEAR_COLUMN_DEFAULT_IMAGE = "default_image"
        const val WEAR_COLUMN_POSITION = "position"


        /**
         * Index 1 holds the id for article/{id}. On a URL or category URI it would return
         * "article_url" or "category" instead, so the caller must already know which shape it
         * holds.
         */
        fun getArticleFromUri(uri: Uri): String = uri.pathSegments[1]
        /**
         * Declared nullable, but the list lookup either returns a segment or throws
         * IndexOutOfBoundsException when the URI has fewer than three segments.
         */
        fun getUrlFromUri(uri: Uri): String? = uri.pathSegments[2]
        /**
         * Reads the category id as a decimal string from article/category/{id}. It uses the same
         * index as getUrlFromUri, so each function accepts the other's URI shape without
         * complaint.
         */
        fun getWearCategoryFromUri(uri: Uri): String? = uri.pathSegments[2]
    }
}
