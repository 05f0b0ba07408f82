/*
 * Defines the gazette provider's authority, URIs, MIME types and card column names, so the helper,
 * the provider and their callers agree on them. Callers build URIs here in the same shapes the
 * provider's UriMatcher recognises. CREATE_UPDATE_TABLE drives both table creation and column
 * upgrades.
 */
package fr.fentefen.lefigarov3.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class GazetteDatabaseContract {

    public static final String CONTENT_AUTHORITY = "fr.fentefen.lefigarov3.gazette";

    public static final String PATH_CARD = "card";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final class CardEntry implements BaseColumns {
        /**
         * Gives vnd.android.cursor.dir/fr.fentefen.lefigarov3.gazette/card for lists of cards. The
         * next line gives the single-item form.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CARD;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CARD;
        public static final String TABLE_NAME = PATH_CARD;
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CARD).build();

        public static final String COLUMN_CARD_ID = "card_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_GROUP_NAME = "group_name";
        public static final String COLUMN_GAZETTE_TITLE = "gazette_title";
        public static final String COLUMN_RELATED_SECTION = "related_section";
        public static final String COLUMN_RELATED_LABEL = "related_label";
        public static final String COLUMN_MAIN_BACKGROUND = "main_background";
        public static final String COLUMN_SKIN = "skin";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_RELATED_ARTICLE_URL = "related_article_url";
        public static final String COLUMN_IS_RELATED_ARTICLE_INTERNAL = "is_related_article_internal";
        public static final String COLUMN_QCM_DATA = "qcm_data";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_LEGEND = "legend";
        public static final String COLUMN_SUBTITLE = "subtitle";
        public static final String COLUMN_LOTTIE_ANIMATION = "lottie_animation";
        public static final String COLUMN_MEDIA = "media";
        public static final String COLUMN_VERSO = "verso";
        public static final String COLUMN_PIXEL_TRACKER = "pixel_tracker";
        public static final String COLUMN_LOGO = "logo";
        public static final String COLUMN_CHAPO = "chapo";
        public static final String COLUMN_SPONSOR_LOGO = "sponsor_logo";
        public static final String COLUMN_WEB_URL = "web_url";
        public static final String COLUMN_SPONSOR_URL = "sponsor_url";
        public static final String COLUMN_ARTICLES = "articles";
        public static final String COLUMN_POSITION = "position";
        public static final String COLUMN_CATEGORY_ID = "category_id";
        public static final String COLUMN_UPDATE_TIMESTAMP = "update_timestamp";

        /**
         * Holds the name and SQL type clause of each card column except _ID, which
         * GazetteDatabaseHelper adds as the primary key. The helper uses each pair both in CREATE
         * TABLE and in ALTER TABLE ADD COLUMN, so a column added here reaches existing installs
         * once the database version is raised. NOT NULL columns need their DEFAULT, because SQLite
         * refuses to add a NOT NULL column without a non-null default.
         */
        public static final String[][] CREATE_UPDATE_TABLE = {
                { COLUMN_CARD_ID, "INTEGER DEFAULT 0" },
                { COLUMN_TYPE, "TEXT" },
                { COLUMN_GROUP_NAME, "TEXT" },
                { COLUMN_GAZETTE_TITLE, "TEXT" },
                { COLUMN_RELATED_SECTION, "TEXT" },
                { COLUMN_RELATED_LABEL, "TEXT" },
                { COLUMN_MAIN_BACKGROUND, "TEXT" },
                { COLUMN_SKIN, "TEXT" },
                { COLUMN_COLOR, "TEXT" },
                { COLUMN_RELATED_ARTICLE_URL, "TEXT" },
                { COLUMN_IS_RELATED_ARTICLE_INTERNAL, "INTEGER DEFAULT 0" },
                { COLUMN_QCM_DATA, "TEXT" },
                { COLUMN_TITLE, "TEXT" },
                { COLUMN_LEGEND, "TEXT" },
                { COLUMN_SUBTITLE, "TEXT" },
                { COLUMN_LOTTIE_ANIMATION, "TEXT" },
                { COLUMN_MEDIA, "TEXT" },
                { COLUMN_VERSO, "TEXT" },
                { COLUMN_PIXEL_TRACKER, "TEXT" },
                { COLUMN_LOGO, "TEXT" },
                { COLUMN_CHAPO, "TEXT" },
                { COLUMN_SPONSOR_LOGO, "TEXT" },
                { COLUMN_WEB_URL, "TEXT" },
                { COLUMN_SPONSOR_URL, "TEXT" },
                { COLUMN_ARTICLES, "TEXT NOT NULL DEFAULT ''" },
                { COLUMN_POSITION, "INTEGER NOT NULL DEFAULT 0" },
                { COLUMN_CATEGORY_ID, "INTEGER NOT NULL DEFAULT 0" },
                { COLUMN_UPDATE_TIMESTAMP, "INTEGER NOT NULL DEFAULT 0" }
        };

        public static Uri buildCardCategory(long category) {
            return CONTENT_URI.buildUpon().appendPath(PATH_CARD).appendPath(String.valueOf(category)).build();
        }

        public static Uri buildCardUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * Reads the third path segment. For .../card/card/42 the segments are card, card and 42,
         * so it returns "42". A URI with fewer than three segments throws
         * IndexOutOfBoundsException.
         */
        public static String getCategoryFromUri(Uri uri) {
            return uri.getPathSegments().get(2);
        }
    }
}
