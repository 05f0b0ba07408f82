package evdarix.milibrisreader;

import android.content.Context;

import java.util.ArrayList;

import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;

/**
 * The article database's queries under the names the screens and workers use; each hands on to
 * {@link ArticleDirectDatabase}.
 */
public final class ArticleDatabaseHelper {
    private ArticleDatabaseHelper() {
    }

    public static boolean isFavourite(Context context, String articleId) {
        return ArticleDirectDatabase.isArticleFavourite(context, articleId);
    }

    public static int countFavourites(Context context) {
        return ArticleDirectDatabase.getNumberOFavouriteArticles(context);
    }

    public static ArrayList<Category> getMenuCategories(Context context) {
        return new ArrayList<>(ArticleDirectDatabase.getMenuGraphQLCategories(context));
    }

    /** Whether a "Ma Une" category is chosen already, so the pop-up offering to add one is not needed. */
    public static boolean shouldHidePopUp(Context context) {
        return ArticleDirectDatabase.isThereAnyMauUneCategory(context);
    }

    public static boolean hasChosenCategory(Context context) {
        return ArticleDirectDatabase.isThereAnyMauUneCategory(context);
    }

    /** The address of the category shown by a home section. */
    public static String getArticleUrl(Context context, long sectionId) {
        return ArticleDirectDatabase.getCategoryUrl(context, sectionId);
    }

    public static SavedCategory getSavedCategory(Context context, String savedCategoryId) {
        return ArticleDirectDatabase.getSavedCategory(context, savedCategoryId);
    }

    public static ArrayList<String> getSavedCategoryIds(Context context, String articleId) {
        return new ArrayList<>(ArticleDirectDatabase.getSavedCategoriesWithArticleId(context, articleId));
    }

    /** The last other article saved in the category, null when the article is alone in it. */
    public static String findSiblingArticleId(Context context, String savedCategoryId, String articleId) {
        return ArticleDirectDatabase.getLastArticleIdFromSavedCategoryDifferentThan(context, savedCategoryId, articleId);
    }

    public static Article getArticle(Context context, String articleId) {
        return ArticleDirectDatabase.getArticleById(context, articleId, null);
    }

    /** Sets the image shown for a saved category. */
    public static void updateArticleImage(Context context, String savedCategoryId, String image) {
        ArticleDirectDatabase.changeSavedCategoryImage(context, savedCategoryId, image);
    }

    public static String findArticleIdByUrl(Context context, String url) {
        return ArticleDirectDatabase.getArticleIdByUrl(context, url);
    }

    public static long getModifiedTimestamp(Context context, String url) {
        return ArticleDirectDatabase.getModifiedTimestamp(context, url);
    }

    public static boolean hasArticle(Context context, String articleId) {
        return ArticleDirectDatabase.isArticleExists(context, articleId);
    }

    public static void updateFavourite(long timestamp, Context context, String articleId, String serverId) {
        ArticleDirectDatabase.setArticleServerFavouriteIdAndTimestamp(context, articleId, serverId, timestamp);
    }

    public static void updateFavouriteServerId(Context context, String articleId, String serverId) {
        ArticleDirectDatabase.setArticleServerFavouriteId(context, articleId, serverId);
    }
}
