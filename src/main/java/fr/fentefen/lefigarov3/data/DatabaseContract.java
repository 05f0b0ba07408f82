package fr.fentefen.lefigarov3.data;

import android.content.ContentUris;
import android.net.Uri;

/**
 * URIs of the category, section and article tables served by {@link ArticleAbstractDatabaseProvider}
 * under the authority "fr.fentefen.lefigarov3", and how to read their ids back.
 */
public final class DatabaseContract {
    public static final String CONTENT_AUTHORITY = "fr.fentefen.lefigarov3";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_CATEGORY = "category";
    public static final String PATH_SECTION = "section";
    public static final String PATH_ARTICLE = "article";

    private DatabaseContract() {
    }

    public static final class CategoryEntry {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY).build();

        private CategoryEntry() {
        }

        public static Uri buildCategoryUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static final class SectionEntry {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SECTION).build();

        private SectionEntry() {
        }

        public static Uri buildSectionUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /** section/category/{categoryId}: the active sections of a category. */
        public static Uri buildSectionCategory(long categoryId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY).appendPath(String.valueOf(categoryId)).build();
        }

        /** section/news/{categoryId}: the news section of a category. */
        public static Uri buildSectionNews(long categoryId) {
            return CONTENT_URI.buildUpon().appendPath("news").appendPath(String.valueOf(categoryId)).build();
        }

        /** The category id of a section/category/# or section/news/# URI. */
        public static String getCategoryFromUri(Uri uri) {
            return uri.getPathSegments().get(2);
        }
    }

    public static final class ArticleEntry {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARTICLE).build();

        private ArticleEntry() {
        }

        public static Uri buildArticleUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /** article/category/{categoryId}: the active articles of a category. */
        public static Uri buildArticleCategory(long categoryId) {
            return CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY).appendPath(String.valueOf(categoryId)).build();
        }

        /** article/category/{categoryId}/notFullyRead: the articles of a category not yet fully read. */
        public static Uri buildArticleCategoryNotFullyRead(long categoryId) {
            return buildArticleCategory(categoryId).buildUpon().appendPath("notFullyRead").build();
        }

        /** The category id of any article/category/# or article/article_url/# URI. */
        public static String getCategoryFromUri(Uri uri) {
            return uri.getPathSegments().get(2);
        }

        /** The remote id of an article/category/#/remoteId/* URI. */
        public static String getRemoteIdFromUri(Uri uri) {
            return uri.getPathSegments().get(4);
        }

        /** The url of an article/article_url/#/* URI. */
        public static String getUrlFromUri(Uri uri) {
            return uri.getPathSegments().get(3);
        }
    }
}
