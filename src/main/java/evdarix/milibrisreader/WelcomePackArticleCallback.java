package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackArticleResponse;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackArticleActivity;

/**
 * Takes the welcome pack article answer: keeps it with its download time in the level's
 * preferences and shows it. When no article comes and none is cached, the error view shows.
 */
public final class WelcomePackArticleCallback implements ActionSource {
    private final WelcomePackArticleActivity activity;
    private final SharedPreferences data;

    public WelcomePackArticleCallback(WelcomePackArticleActivity activity, SharedPreferences data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        WelcomePackArticleResponse body = (WelcomePackArticleResponse) response.body;
        Article article = body != null && body.getData() != null && body.getData().getResource() != null
                ? body.getData().getResource().getArticle() : null;
        if (article == null) {
            showError();
            return;
        }
        data.edit()
                .putString("fr.fentefen.lefigarov3.welcome_pack_article.data", ConfigHolder.DEFAULT_CONFIG.toJson(article))
                .putLong("fr.fentefen.lefigarov3.welcome_pack_article.last_download_timestamp", System.currentTimeMillis())
                .apply();
        activity.article = article;
        activity.onModeChanged();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        showError();
    }

    private void showError() {
        activity.findViewById(R.id.welcome_pack_spinner).setVisibility(View.GONE);
        if (activity.article == null) {
            activity.findViewById(R.id.welcome_pack_error).setVisibility(View.VISIBLE);
        }
    }
}
