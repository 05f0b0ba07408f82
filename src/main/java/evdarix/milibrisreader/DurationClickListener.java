package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.utils.ActivityHelper;
import android.text.TextUtils;
import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.utils.AdsUtils;

/**
 * Click on a video preview with a known duration: tracks the play and opens the in-app player.
 */
public final class DurationClickListener implements View.OnClickListener {
    public final VideoPreviewView view;
    public final String duration;
    public final Article article;
    public final BodyItem body;

    public DurationClickListener(VideoPreviewView view, String duration, Article article, BodyItem body) {
        this.view = view;
        this.duration = duration;
        this.article = article;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        // An empty duration is tracked as null.
        view.trackVideoPlay(article, TextUtils.isEmpty(duration) ? null : duration);
        String title = article != null ? article.getShareTitle() : null;
        String url = article != null ? article.getUrl() : null;
        MediaActivityHelper.openUnifiedVideoActivity(view.getContext(), null, body.getId(), title, null, "VOD", false, false, true,
                AdsUtils.getVideoAdsBlocId(AdsUtils.getAdsId(article), body.getLevel() == 1 ? 0 : 1), url);
    }
}
