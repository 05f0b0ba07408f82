/*
 * Builds the Intents that open ArticleActivity, either on an article id within a list of ids or on
 * a single article URL, and starts them from the given context. openArticleSlidesActivity turns a
 * numeric id into a string and delegates to openArticlesActivity.
 */
package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

public class ArticleActivityHelper {

    public static void openArticlesActivity(Context context, long categoryId, String articleId, int articleFrom, String[] articleIds,
                                            String slideTag, String articlePostId,
                                            boolean isComingFromOutside) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("article_id", articleId);
        // The extra is named articles_from here, while the map key read in ActivityHelper is
        // article_from.
        intent.putExtra("articles_from", articleFrom);
        intent.putExtra("slide_tag", slideTag);
        intent.putExtra("article_post_id", articlePostId);
        intent.putExtra("is_coming_from_outside", isComingFromOutside);
        // articles_ids is added only when the array is non-empty, so for null or an empty array
        // the Intent carries no such extra at all.
        if (articleIds != null && articleIds.length > 0) {
            intent.putExtra("articles_ids", articleIds);
        }
        context.startActivity(intent);
    }

    public static void openSingleArticleUrlActivity(Context context, long categoryId, String articleUrl, int articleFrom, boolean isNotification, boolean doNotOpenMainActivity) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("article_url", articleUrl);
        intent.putExtra("articles_from", articleFrom);
        intent.putExtra("do_not_open_main_activity", doNotOpenMainActivity);
        // isNotification is stored under is_coming_from_outside, the same key that
        // openArticlesActivity fills from isComingFromOutside.
        intent.putExtra("is_coming_from_outside", isNotification);
        // A service (the watch bridge) starts it too: outside an activity it needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the article pager on the article with this numeric id, among the category's slides. */
    public static void openArticleSlidesActivity(Context context, long categoryId, long articleId, String slideTag, int articleFrom,
                                                 String[] articleIds, String articlePostId) {
        // isComingFromOutside is always false on this path; an articleId of 123 becomes "123".
        openArticlesActivity(context, categoryId, String.valueOf(articleId), articleFrom, articleIds, slideTag, articlePostId, false);
    }
}
