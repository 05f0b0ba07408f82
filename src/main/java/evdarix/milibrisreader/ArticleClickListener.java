/*
 * When an article view is tapped, this listener reads every section row of its category from a
 * content provider and flattens their comma-separated article id lists into one ordered array. It
 * puts that array in a map with the category id, the tapped article's id and an origin value, then
 * hands the map to the application's openActivity with code 4. A failed query is logged and the
 * screen still opens, with whatever ids were read before the failure, possibly none.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class ArticleClickListener implements View.OnClickListener {
    /**
     * All four values are captured at construction and only read in onClick.
     */
    public final long categoryId;
    public final ArticleBase article;
    public final View articleView;
    public final Activity activity;

    public ArticleClickListener(long categoryId, ArticleBase article, View articleView, Activity activity) {
        this.categoryId = categoryId;
        this.article = article;
        this.articleView = articleView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DateFormatHolder dateFormatHolder = ArticleFragment3.logger;
        HashMap articles = new HashMap();
        articles.put("category_id", Long.valueOf(this.categoryId));
        articles.put("article_id", this.article.getId());
        View view2 = this.articleView;
        Context context = view2.getContext();
        long j = this.categoryId;
        ArrayList articleIds = new ArrayList();
        Cursor query = null;
        try {
            try {
                // Only the article_ids column is requested, so it is column 0 below; sorting by
                // position keeps the ids in section order.
                query = context.getContentResolver().query(SectionColumns.buildSectionUri(j), new String[]{"article_ids"}, null, null, "position");
                // A null, closed or empty cursor skips the loop and leaves articleIds empty.
                if (query != null && !query.isClosed() && query.moveToFirst()) {
                    while (!query.isAfterLast()) {
                        String articlesList = query.getString(0);
                        // Rows with a null or empty id list add nothing.
                        if (!TextUtils.isEmpty(articlesList)) {
                            // StringTokenizer drops empty tokens, so a row "12,,34" adds only "12"
                            // and "34".
                            StringTokenizer token = new StringTokenizer(articlesList, String.valueOf(','));
                            while (token.hasMoreTokens()) {
                                articleIds.add(token.nextToken());
                            }
                        }
                        query.moveToNext();
                    }
                }
            } catch (Exception cursor) {
                // Errors are logged only when the application context is an AppContextProvider;
                // ids collected before the error stay in the list.
                if (context != null && (context.getApplicationContext() instanceof AppContextProvider)) {
                    ((LeFenbelixApplication) ((AppContextProvider) context.getApplicationContext())).getClass();
                    AppUtils.logError(cursor);
                }
            }
        } catch (Throwable th) {
            // Throwables not handled by the inner catch still close the cursor before propagating.
            if (query != null) {
                query.close();
            }
            throw th;
        }
        if (query != null) {
            query.close();
        }
        // Rows "1,2" and "3" give the array {"1","2","3"}.
        String[] articlesArray = (String[]) articleIds.toArray(new String[articleIds.size()]);
        articles.put("articles", articlesArray);
        articles.put("article_from", 1);
        ((LeFenbelixApplication) ((AppContextProvider) this.activity.getApplication())).openActivity(view2.getContext(), 4, articles);
    }
}
