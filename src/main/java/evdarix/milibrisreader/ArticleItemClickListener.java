package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.utils.ActivityHelper;

import java.util.HashMap;

/**
 * Taps on an article body's links and files. Kinds 0 and 1 (magazine and plain link) report the
 * link and open it in the app; kinds 2 and 3 (file link and file button) report the download and
 * hand the file to the system.
 */
public final class ArticleItemClickListener implements View.OnClickListener {
    public final Article article;
    public final BodyItem item;
    public final ViewGroup parent;
    public final int kind;

    public ArticleItemClickListener(Article article, BodyItem item, ViewGroup parent, int kind) {
        this.article = article;
        this.item = item;
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> extras = new HashMap<>();
        if (article != null) {
            extras.put("article_title", article.getShareTitle());
        }
        if (kind < 2) {
            if (article != null) {
                extras.put("graphql_id", article.getId());
            }
            extras.put("value", Html.fromHtml(item.getText()).toString());
            Analytics2.trackEvent(parent.getContext(), 90015, extras);
            ActivityHelper.openMainDeepLinkActivity(v.getContext(), item.getUrl());
            return;
        }
        extras.put("source", kind == 2 ? "link" : "button");
        Analytics2.trackEvent(v.getContext(), 90020, extras);
        Context app = parent.getContext().getApplicationContext();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } catch (Exception e) {
            AppHelper.logError(e);
        }
    }
}
