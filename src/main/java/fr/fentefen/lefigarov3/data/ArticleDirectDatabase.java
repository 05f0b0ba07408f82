/*
 * Reads and updates articles, categories, home-page sections and saved categories, turning
 * provider cursor rows into model objects, id lists, maps and flags. Each public method stands
 * alone: it runs one query, walks the cursor from moveToFirst until isAfterLast, and releases it
 * in finally. Only getSavedCategory and getSavedCategories chain a second query per row, through
 * the private getArticlesIdOfSavedCategory, to fill each saved category's article ids. Every
 * favourite query tests favourite_timestamp above zero, and favourite_server_id being null or
 * empty marks favourites that have no server id. Three writers of those two columns skip the
 * ContentResolver and update the "article" table directly through a writable database that the
 * application hands out.
 */
package fr.fentefen.lefigarov3.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.ArticleEntry;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.CategoryEntry;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.SavedCategoryEntry;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.SavedCategoryRelationEntry;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract.SectionEntry;
import fr.fentefen.lefigarov3.data.graphql.GraphQLDatabaseInterface;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Synchronous content-resolver lookups over the article, category, section and saved-category
 * tables. Every method catches any exception, hands it to the application when it implements
 * LeFenbelixApplicationInterface, and returns a default: null, false, 0, -1, "" or an empty
 * collection. Cursors are always closed in finally. A null selection argument makes the query
 * throw, and that also ends in the default. Callers should keep these queries off the main thread.
 */
public class ArticleDirectDatabase {

    /**
     * Counts favourite articles. The Count(*) projection makes the provider return a single row
     * whose column 0 holds the count, so three favourites give 3. It returns 0 if the cursor is
     * null or has no first row.
     */
    public static int getNumberOFavouriteArticles(final Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"Count(*)"},
                    "favourite_timestamp > ? ", new String[]{String.valueOf(0)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            // Reached when the provider returns no cursor or an empty one, so the count is
            // reported as 0 rather than as an error.
            return 0;
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
            return 0;
        } finally {
            if (null != cursor) cursor.close();
        }
    }

    /**
     * Returns true only if a row with this _id exists and its favourite_timestamp is above zero. A
     * stored article with timestamp 0 gives the same false as a missing article, so this can't be
     * used to test whether the row exists; isArticleExists does that.
     */
    public static boolean isArticleFavourite(final Context context, final String articleId) {
        boolean hasFavourite = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "_id = ? AND favourite_timestamp > ?",
                    new String[]{articleId, String.valueOf(0)}, null
            );
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                hasFavourite = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return hasFavourite;
    }

    /**
     * The same test as isArticleFavourite, keyed on the url column. Only the presence of a first
     * row is checked, so if several rows share the url, any one favourite row makes the result
     * true.
     */
    public static boolean isArticleFavouriteByUrl(final Context context, final String url) {
        boolean hasFavourite = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "url = ? AND favourite_timestamp > ?",
                    new String[]{url, String.valueOf(0)}, null
            );
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                hasFavourite = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return hasFavourite;
    }

    /**
     * Looks up the _id of a row with this url and returns it as text. No sort order is passed, so
     * if the url is stored on several rows, the provider decides which _id comes first. It returns
     * null when nothing matches.
     */
    public static String getArticleIdByUrl(final Context context, final String url) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "url = ?",
                    new String[]{url}, null
            );
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                // The column is found by name, so this read does not depend on where _id sits in
                // the projection.
                return cursor.getString(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * The caller chooses the columns, and a null projection loads every column. The Article is
     * built from the first matching row, so it only sees the columns that were asked for.
     */
    public static Article getArticleById(final Context context, final String articleId, final String[] projections) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(), projections,
                    "_id = ? ", new String[]{articleId}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return Article.Companion.newInstance(cursor);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Only _id and title are fetched, so the returned Article is built from those two columns
     * alone. getFullArticleByUrl runs the same url lookup with every column.
     */
    public static Article getArticleByUrl(final Context context, final String articleUrl) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id", "title"},
                    "url = ?", new String[]{articleUrl}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return Article.Companion.newInstance(cursor);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * A null projection asks the provider for every column, so the Article is built from the full
     * first row that matches the url.
     */
    public static Article getFullArticleByUrl(final Context context, final String url) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(), null,
                    "url = ?", new String[]{url}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return Article.Companion.newInstance(cursor);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Builds a Category from every column of the first category row with this url, or returns null
     * when no row matches.
     */
    public static Category getCategoryByUrl(final Context context, final String url) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), null,
                    "url = ?", new String[]{url}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return Category.newInstance(cursor);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * The numeric id is bound as text, so 12 is passed as "12". It returns the url column of that
     * category, or null when the category is missing.
     */
    public static String getCategoryUrl(final Context context, final long categoryId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"url"},
                    "_id = ?", new String[]{String.valueOf(categoryId)}, null
            );
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("url"));
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Returns the name column of the category with this _id, found by column name. It returns null
     * when the row is missing.
     */
    public static String getCategoryName(final Context context, final long categoryId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"name"},
                    "_id = ?", new String[]{String.valueOf(categoryId)}, null
            );
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("name"));
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Builds a map from article id to favourite_timestamp for every favourite. The reads go by
     * position: column 0 is favourite_timestamp and column 1 is _id, matching the order in the
     * projection. Swapping the projection entries would swap the keys and values.
     */
    public static Map<String, Long> getFavouriteArticlesTimestamps(final Context context) {
        Map<String, Long> result = new HashMap<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"favourite_timestamp", "_id"},
                    "favourite_timestamp > ? ", new String[]{String.valueOf(0)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // getString(1) is the key and getLong(0) is the value. A key that repeats
                    // overwrites the earlier entry.
                    result.put(cursor.getString(1), cursor.getLong(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Same map as getFavouriteArticlesTimestamps, restricted to favourites whose
     * favourite_server_id is SQL NULL or empty. setArticleServerFavouriteId fills that column with
     * a non-empty value and so takes a row out of this set. clearFavouritesInfo empties it but
     * also zeroes the timestamp, so cleared rows do not return here.
     */
    public static Map<String, Long> getFavouriteArticlesTimestampsThatWereNotSynchronized(final Context context) {
        Map<String, Long> result = new HashMap<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"favourite_timestamp", "_id"},
                    "favourite_timestamp > ? AND (favourite_server_id IS NULL OR favourite_server_id = ?)",
                    new String[]{String.valueOf(0), ""}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.put(cursor.getString(1), cursor.getLong(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Collects the ArticleBase objects from a category's section rows that have is_news = 1 and
     * is_not_active = 0, with all three values bound as text. For each row, the single item's
     * ArticleBase comes first, then those from its items list in list order. No sort order is
     * passed, so rows come in provider order. Duplicates are kept.
     */
    public static List<ArticleBase> getNewsArticles(final Context context, final long categoryId) {
        List<ArticleBase> articleBaseList = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SectionEntry.INSTANCE.getCONTENT_URI(), null,
                    "category_id = ? AND is_news = ? AND is_not_active = ?",
                    new String[]{String.valueOf(categoryId), String.valueOf(1), String.valueOf(0)},
                    null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // HPItem.Companion.newInstance reads the row the cursor is on now, so it must
                    // run before moveToNext.
                    HPItem item = HPItem.Companion.newInstance(cursor);

                    // A row may have a single item, a list of items, both or neither. Each part is
                    // checked on its own, and a part that is null adds nothing.
                    if (null != item.getItem() && null != item.getItem().getArticleBase()) {
                        articleBaseList.add(item.getItem().getArticleBase());
                    }
                    if (null != item.getItems()) {
                        for (ArticleBaseLinkProfile articleBaseLinkProfile : item.getItems()) {
                            // Null entries in the list, and entries without an ArticleBase, are
                            // skipped rather than added as nulls.
                            if (null != articleBaseLinkProfile && null != articleBaseLinkProfile.getArticleBase()) {
                                articleBaseList.add(articleBaseLinkProfile.getArticleBase());
                            }
                        }
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return articleBaseList;
    }

    /**
     * True when any article row has this _id, whatever its favourite state, so an article with
     * favourite_timestamp 0 still counts as existing.
     */
    public static boolean isArticleExists(Context context, String articleId) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "_id = ? ", new String[]{articleId}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return exists;
    }

    /**
     * True when the category table has a row with this numeric _id, which is bound as text.
     */
    public static boolean isCategoryExisting(Context context, long categoryId) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "_id = ?", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return exists;
    }

    /**
     * Checks the relation table rather than the saved categories. Any relation row whose
     * article_id matches makes the result true, whichever saved category it points to.
     */
    public static boolean isArticleInAnySavedCategory(Context context, String articleId) {
        boolean inCategory = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SavedCategoryRelationEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "article_id = ?", new String[]{articleId}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                inCategory = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return inCategory;
    }

    /**
     * Queries the URI that buildSectionCategory builds from sectionId, ordered by position. It
     * splits each row's comma-separated article_ids and appends the ids in row order. For example,
     * rows "a,b" then "c" give [a, b, c]. Duplicates across rows are kept.
     */
    public static String[] getArticleToOpenFromSection(final Context context, final long sectionId) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SectionEntry.INSTANCE.buildSectionCategory(sectionId),
                    new String[]{"article_ids"}, null, null, "position");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String articleIds = cursor.getString(0);
                    // Rows with a null or empty article_ids are skipped. StringTokenizer also
                    // drops empty pieces, so "a,,b" gives only a and b.
                    if (!TextUtils.isEmpty(articleIds)) {
                        StringTokenizer stringTokenizer = new StringTokenizer(articleIds, String.valueOf(','));
                        while (stringTokenizer.hasMoreTokens()) {
                            String nextArticleId = stringTokenizer.nextToken();
                            result.add(nextArticleId);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Gathers the unique article ids named by every section row, in first-seen order. No filter or
     * order is passed. For example, rows "1,2" and "2,3" give [1, 2, 3].
     */
    public static List<String> getAllArticlesInSections(final Context context) {
        List<String> allArticlesIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SectionEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"article_ids"},
                    null, null, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String articleIds = cursor.getString(0);
                    if (!TextUtils.isEmpty(articleIds)) {
                        StringTokenizer stringTokenizer = new StringTokenizer(articleIds, String.valueOf(','));
                        while (stringTokenizer.hasMoreTokens()) {
                            String nextArticleId = stringTokenizer.nextToken();
                            // The contains check scans the list, so the work grows with the square
                            // of the id count. It keeps the first occurrence, which preserves the
                            // order ids were first met.
                            if (!allArticlesIds.contains(nextArticleId)) {
                                allArticlesIds.add(nextArticleId);
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return allArticlesIds;
    }

    /**
     * Loads every category with only the name and _id columns, ordered by position, so each
     * Category is built from those two columns.
     */
    public static List<Category> getCategories(final Context context) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"name", "_id"},
                    null, null, "position");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Menu categories: rows with _id below the bound 74088 and is_visible = 1, ordered by
     * position. push_subscribe is read as well as name and _id. Both bounds are bound as text.
     */
    public static List<Category> getMenuGraphQLCategories(final Context context) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"name", "_id", "push_subscribe"},
                    "_id < ? AND is_visible = ?",
                    new String[]{String.valueOf(74088L), String.valueOf(1)},
                    "position");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Runs the same query as getCategories: every category, with name and _id, ordered by
     * position.
     */
    public static List<Category> getCategoriesForDownload(final Context context) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"name", "_id"},
                    null, null, "position");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Looks up the name and _id of the given category ids in one query. Results are ordered by
     * _id, not by the order of the input array. Ids with no row are left out, and an id repeated
     * in the input still matches its row once.
     */
    public static List<Category> getCategoriesNames(final Context context, final int[] categoryIds) {
        List<Category> categories = new ArrayList<>();
        StringBuilder whereClause = new StringBuilder();
        for (int categoryId : categoryIds) {
            // The separator goes before every term except the first, so [7, 3] becomes "_id = 7 OR
            // _id = 3" and the rows come back as 3 then 7.
            if (whereClause.length() != 0) {
                whereClause.append(" OR ");
            }
            // The ids are written into the SQL text, not bound. They are ints, so no quoting is
            // needed.
            whereClause.append("_id").append(" = ").append(categoryId);
        }
        // An empty array would leave the selection empty, and a null selection selects every row,
        // so this returns the empty list before any query runs.
        if (whereClause.length() == 0) {
            return categories;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"name", "_id"},
                    whereClause.toString(), null, "_id");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Reads push_subscribe and _id for categories with _id below 1000001, bound as text. No sort
     * order is passed.
     */
    public static List<Category> getCategoriesPushInfo(final Context context) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"push_subscribe", "_id"},
                    "_id < ?",
                    new String[]{String.valueOf(1000001L)},
                    null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Returns the article_id values that the buildSavedCategory URI yields for one saved category,
     * in provider order. Both saved-category loaders call it once per category. Because it has its
     * own catch, a failure here gives an empty list and the caller goes on.
     */
    private static List<String> getArticlesIdOfSavedCategory(final Context context, final String savedCategoryId) {
        List<String> articleIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SavedCategoryRelationEntry.INSTANCE.buildSavedCategory(savedCategoryId),
                    new String[]{"article_id"}, null, null, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    articleIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return articleIds;
    }

    /**
     * Returns the article_id of the saved category's relation row with the highest _id, skipping
     * articleId. For example, rows _id 5→a, 8→b, 9→c with articleId c give b. It returns null when
     * no other article is left.
     */
    public static String getLastArticleIdFromSavedCategoryDifferentThan(final Context context, final String savedCategoryId, String articleId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SavedCategoryRelationEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"article_id"},
                    "saved_category_id = ? AND article_id != ?",
                    new String[]{savedCategoryId, articleId}, "_id DESC LIMIT 1");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Lists non-favourite articles, meaning favourite_timestamp exactly 0, whose
     * last_access_timestamp is older than the current time minus ARTICLE_CLEAN_UP_TIME.
     */
    public static List<String> getArticlesPossiblyToRemove(final Context context) {
        List<String> articleIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"_id"},
                    "favourite_timestamp = ? AND last_access_timestamp < ?",
                    new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis() - ArticleCommons.ARTICLE_CLEAN_UP_TIME)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    articleIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return articleIds;
    }

    /**
     * Maps each section row of the category to its HPItem, keyed by remoteId. Rows with a null or
     * empty remoteId are skipped. If two rows share a remoteId, the row read later wins, and read
     * order is up to the provider because no sort is passed.
     */
    public static Map<String, HPItem> getCategoryHpItemsUrlMap(final Context context, final long categoryId) {
        Map<String, HPItem> result = new HashMap<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SectionEntry.INSTANCE.getCONTENT_URI(),
                    null, "category_id = ?", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HPItem hpItem = HPItem.Companion.newInstance(cursor);
                    if (null != hpItem && !TextUtils.isEmpty(hpItem.getRemoteId())) {
                        result.put(hpItem.getRemoteId(), hpItem);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Reads the saved category from the buildSavedCategoryUri URI and builds it from the first
     * row. It then fills the articles with a second query keyed by the id read from that row, not
     * by the argument. If nothing matches, it returns null.
     */
    public static SavedCategory getSavedCategory(Context context, String savedCategoryId) {
        SavedCategory savedCategory = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SavedCategoryEntry.INSTANCE.buildSavedCategoryUri(savedCategoryId),
                    null, null, null, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                savedCategory = SavedCategory.Companion.newInstance(cursor);
                // The inner lookup opens and closes its own cursor while this one is still open.
                // If it fails, it yields an empty list, so the saved category is still returned,
                // just without article ids.
                savedCategory.setArticles(getArticlesIdOfSavedCategory(context, savedCategory.getId()));
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return savedCategory;
    }

    /**
     * Loads every saved category with its article ids. Each row triggers one more query, so N
     * saved categories cost N + 1 queries.
     */
    public static List<SavedCategory> getSavedCategories(Context context) {
        List<SavedCategory> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(SavedCategoryEntry.INSTANCE.getCONTENT_URI(), null, null, null, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SavedCategory savedCategory = SavedCategory.Companion.newInstance(cursor);
                    // The article list must be set before the category is added. If building a
                    // category throws, the loop stops and the list keeps only the categories
                    // already added.
                    savedCategory.setArticles(getArticlesIdOfSavedCategory(context, savedCategory.getId()));
                    items.add(savedCategory);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return items;
    }

    /**
     * Collects the saved_category_id of each relation row that links this article, so the list
     * holds saved-category ids even though the local variable is named articleIds.
     */
    public static List<String> getSavedCategoriesWithArticleId(final Context context, final String articleId) {
        List<String> articleIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SavedCategoryRelationEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"saved_category_id"},
                    "article_id = ?", new String[]{articleId}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    articleIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return articleIds;
    }


    /**
     * Returns the server_id column of the category with this _id. It returns null when the row is
     * missing, and also when the column holds SQL NULL, because getString returns null for a null
     * column.
     */
    public static String getGraphQlOfCategory(Context context, final long categoryId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"server_id"},
                    "_id = ? ", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Sets the image column of the saved category with this _id through the ContentResolver. The
     * affected-row count is discarded, so an unknown id changes nothing and no error is reported.
     * No cursor is opened, so there is nothing to close.
     */
    public static void changeSavedCategoryImage(Context context, String savedCategoryId, final String image) {
        try {
            ContentValues values = new ContentValues();
            values.put("image", image);
            context.getContentResolver().update(SavedCategoryEntry.INSTANCE.getCONTENT_URI(),
                    values, "_id = ?", new String[]{savedCategoryId});
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        }
    }

    /**
     * Rows with is_ma_une = 1, ordered by user_position, are built into Category objects from only
     * server_id, chosen, user_position and position.
     */
    public static List<Category> getInfoForMaUneDownload(final Context context) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(),
                    new String[]{"server_id", "chosen", "user_position", "position"},
                    "is_ma_une = ?", new String[]{String.valueOf(1)},
                    "user_position");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    categories.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return categories;
    }

    /**
     * Writes favourite_server_id for one article straight into the "article" table. It does
     * nothing unless context is non-null and articleId and serverId are both non-empty. No
     * database is fetched unless the application context implements ArticleDatabaseInterface, and
     * in that case the call is a silent no-op.
     */
    public static void setArticleServerFavouriteId(final Context context, final String articleId, final String serverId) {
        if (null != context
                && !TextUtils.isEmpty(articleId)
                && !TextUtils.isEmpty(serverId)) {
            SQLiteDatabase database = null;
            if (context.getApplicationContext() instanceof ArticleAbstractDatabaseHelper.ArticleDatabaseInterface) {
                database = ((GraphQLDatabaseInterface) context.getApplicationContext()).getGraphQLDatabase().getWritableDatabase();
            }
            if (null != database) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("favourite_server_id", serverId);
                    // The update matches on _id. An id with no row changes nothing, and the zero
                    // count is not checked.
                    database.update("article", values, "_id = ?", new String[]{articleId});
                } catch (Exception e) {
                    if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                    }
                }
            }
        }
    }

    /**
     * True once the category table holds at least one row. No filter is used, so any single
     * category counts.
     */
    public static boolean isCategoriesDownloaded(final Context context) {
        boolean itIsDownloaded = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"_id"}, null, null, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                itIsDownloaded = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return itIsDownloaded;
    }

    /**
     * True when at least one category has chosen = 1. The sort order passed has no effect on the
     * answer.
     */
    public static boolean isThereAnyMauUneCategory(final Context context) {
        boolean result = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"_id"},
                    "chosen = ?", new String[]{String.valueOf(1)}, "user_position, _id");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Returns the _id values of chosen categories as strings, ordered by user_position, with _id
     * breaking ties. For example, rows (id 4, pos 1), (id 2, pos 1), (id 9, pos 0) give ["9", "2",
     * "4"].
     */
    public static List<String> getMaUneCategories(final Context context) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"_id"},
                    "chosen = ?", new String[]{String.valueOf(1)}, "user_position, _id");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // getHashtable gets the cursor on the current row, and the value is then
                    // looked up by the column name "_id".
                    result.add(UtilsLowerBase.getHashtable(cursor).get("_id"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Returns the names of chosen categories in the same user_position, _id order as
     * getMaUneCategories. Index i lines up across the two lists as long as the table does not
     * change between the two calls.
     */
    public static List<String> getMaUneCategoriesNames(final Context context) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"name"},
                    "chosen = ?", new String[]{String.valueOf(1)}, "user_position, _id");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(UtilsLowerBase.getHashtable(cursor).get("name"));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Builds full Category objects, with every column, for the chosen categories in the same
     * user_position, _id order as the two methods above.
     */
    public static List<Category> getMaUneFullCategories(final Context context) {
        List<Category> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), null,
                    "chosen = ?", new String[]{String.valueOf(1)}, "user_position, _id");
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(Category.newInstance(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Returns modified_timestamp for the first row with this url. It gives -1, not 0, when no row
     * exists or the query fails, so a caller can tell a missing article apart from a stored 0.
     */
    public static long getModifiedTimestamp(final Context context, final String url) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(), new String[]{"modified_timestamp"},
                    "url = ?", new String[]{url}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1l;
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
            return -1l;
        } finally {
            if (null != cursor) cursor.close();
        }
    }

    /**
     * Returns the article's favourite_server_id. "" comes back when context is null, the id is
     * empty or no row matches, and the first two cases skip the query. A row holding SQL NULL
     * returns null, so callers may see null, "" or an id.
     */
    public static String getArticleServerFavouriteId(final Context context, final String articleId) {
        if (null != context && !TextUtils.isEmpty(articleId)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        ArticleEntry.INSTANCE.getCONTENT_URI(),
                        new String[]{"favourite_server_id"},
                        "_id = ?", new String[]{articleId}, null);
                if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                }
            } finally {
                if (null != cursor) cursor.close();
            }
        }
        return "";
    }

    /**
     * Takes favourite status away from every article that has a server id. It sets
     * favourite_server_id to "" and favourite_timestamp to 0 on rows whose server id is non-null
     * and non-empty. Favourites with no server id keep their status, because the WHERE clause does
     * not match them.
     */
    public static void clearFavouritesInfo(final Context context) {
        if (null != context) {
            SQLiteDatabase database = null;
            if (context.getApplicationContext() instanceof ArticleAbstractDatabaseHelper.ArticleDatabaseInterface) {
                database = ((GraphQLDatabaseInterface) context.getApplicationContext()).getGraphQLDatabase().getWritableDatabase();
            }
            if (null != database) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("favourite_server_id", "");
                    values.put("favourite_timestamp", 0l);
                    // Once cleared, these rows count as non-favourite, so
                    // getArticlesPossiblyToRemove will list them when their last access is old
                    // enough.
                    database.update("article", values,
                            "favourite_server_id IS NOT NULL AND " +
                                    "favourite_server_id != ?", new String[]{""});
                } catch (Exception e) {
                    if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                    }
                }
            }
        }
    }

    /**
     * Sets both the server id and the favourite timestamp of one article. Unlike
     * setArticleServerFavouriteId, only null serverId is refused, so "" is accepted and leaves the
     * row favourite but without a server id. A timestamp of 0 removes the favourite.
     */
    public static void setArticleServerFavouriteIdAndTimestamp(final Context context, final String articleId, final String serverId, final long timestamp) {
        if (null != context
                && !TextUtils.isEmpty(articleId)
                && !(serverId == null)) {
            SQLiteDatabase database = null;
            if (context.getApplicationContext() instanceof ArticleAbstractDatabaseHelper.ArticleDatabaseInterface) {
                database = ((GraphQLDatabaseInterface) context.getApplicationContext()).getGraphQLDatabase().getWritableDatabase();
            }
            if (null != database) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("favourite_server_id", serverId);
                    values.put("favourite_timestamp", timestamp);
                    // last_access_timestamp is refreshed only for a positive timestamp. For
                    // example, timestamp 5000 sets both columns to 5000, while 0 leaves the last
                    // access as it was.
                    if (timestamp > 0) {
                        values.put("last_access_timestamp", timestamp);
                    }
                    database.update("article", values, "_id = ?", new String[]{articleId});
                } catch (Exception e) {
                    if (context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                        ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                    }
                }
            }
        }
    }

    /**
     * Finds the local _id of the category whose server_id equals the argument. It returns -1 when
     * there is no match or the query fails.
     */
    public static long getCategoryIdByServerId(final Context context, final String serverId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"_id"},
                    "server_id = ?", new String[]{serverId}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                // The column is found by name, so this read still works if the projection changes.
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
            return -1l;
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
            return -1l;
        } finally {
            if (null != cursor) cursor.close();
        }
    }

    /**
     * Returns the category's date_updated value, found by column name. It gives 0 both when the
     * category is missing and on failure, so a 0 result can't tell those cases from a stored 0.
     */
    public static long getCategoryUpdated(final Context context, final long categoryId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"date_updated"},
                    "_id = ?", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("date_updated"));
            }
            return 0;
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
            return 0;
        } finally {
            if (null != cursor) cursor.close();
        }
    }

    /**
     * True when at least one section row references this category. Only _id is fetched, since only
     * the presence of a row matters.
     */
    public static boolean isCategoryHasAnyHpItems(final Context context, final long categoryId) {
        boolean result = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(SectionEntry.INSTANCE.getCONTENT_URI(), new String[]{"_id"},
                    "category_id = ?", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return result;
    }

    /**
     * Returns the ranking_type text of the category. It gives null when the row is missing, when
     * the column is NULL, or when the query fails.
     */
    public static String getRankingTypeOfCategory(final Context context, final long categoryId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CategoryEntry.INSTANCE.getCONTENT_URI(), new String[]{"ranking_type"},
                    "_id = ? ", new String[]{String.valueOf(categoryId)}, null);
            if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    /**
     * Loads the short form of the requested articles (_id, title, main_section, url, add_id) in
     * one OR query, then returns them in the order requested. Null or empty input returns an empty
     * array without a query. Ids with no row are dropped. For example, a request for [b, a, z]
     * where only a and b exist gives [b, a].
     */
    public static Article[] getPartArticlesForCategory(final Context context,
                                                       final String[] partArticles) {
        List<Article> result = new ArrayList<>();
        if (null != partArticles && partArticles.length > 0) {
            StringBuilder where = new StringBuilder();
            for (String articleId : partArticles) {
                if (where.length() != 0) {
                    where.append(" OR ");
                }
                where.append("_id").append(" = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(articleId)));
            }
            Cursor cursor = null;
            Article[] articles = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(ArticleEntry.INSTANCE.getCONTENT_URI(),
                        new String[]{"_id", "title", "main_section", "url", "add_id"},
                        where.toString(), null, null);
                if (null != cursor && !cursor.isClosed() && cursor.moveToFirst()) {
                    // The array is sized from getCount before the loop, so each row read has a
                    // slot and articleIndex never goes past the end.
                    articles = new Article[cursor.getCount()];
                    int articleIndex = 0;
                    while (!cursor.isAfterLast()) {
                        articles[articleIndex++] = Article.Companion.newInstance(cursor);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                if (null != context && context.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    ((LeFenbelixApplicationInterface) context.getApplicationContext()).handleException(e);
                }
            } finally {
                if (null != cursor) cursor.close();
            }
            // articles stays null when the query failed or matched nothing, so the reorder is
            // skipped and an empty array is returned.
            if (null != articles) {
                // keep the order of the requested ids
                for (String partArticle : partArticles) {
                    // For each requested id, scan the loaded rows and take the first with an equal
                    // id. An id repeated in the request adds the same Article object again, and
                    // the cost is requests times rows.
                    for (Article article : articles) {
                        if (article.getId().equals(partArticle)) {
                            result.add(article);
                            break;
                        }
                    }
                }
            }
        }

        return result.toArray(new Article[result.size()]);
    }

}
