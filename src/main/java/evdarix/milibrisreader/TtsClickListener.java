package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

import java.util.HashMap;

/**
 * The listen button of a home card: queues the article's text-to-speech and plays it through the
 * app's media session.
 */
public final class TtsClickListener implements View.OnClickListener {
    public final MediaControllerHolder mediaHolder;
    public final ArticleBase article;
    public final String location;
    public final FragmentActivity activity;
    public final int kind;

    public TtsClickListener(MediaControllerHolder mediaHolder, ArticleBase article, String location,
                            FragmentActivity activity, int kind) {
        this.mediaHolder = mediaHolder;
        this.article = article;
        this.location = location;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!article.canDisplayTts()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("graphql_id", article.getId());
        Analytics2.trackEvent(activity, 26031, params);
        String imageUrl = article.getImage() != null ? article.getImage().getUrl() : null;
        MediaQueueBuilder.fillArticleQueue(article.getArticleTtsInfo(), article.getShareTitle(),
                activity.getString(R.string.main_app_title), imageUrl, article.getId());
        mediaHolder.getTransportControls().playFromMediaId(article.getId(), null);
    }
}
