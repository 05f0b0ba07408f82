package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;

import java.util.HashMap;

/**
 * The favourite button of a home card: behind the login wall it keeps the article as pending and
 * asks the reader to log in; otherwise it adds or removes the favourite, reports it and confirms.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final boolean inFavourites;
    public final ArticleBase article;
    public final String location;
    public final FragmentActivity activity;
    public final AnalyticsTrackable trackable;
    public final PendingTagHolder tagHolder;

    public FavouriteClickListener(boolean inFavourites, ArticleBase article, String location, FragmentActivity activity,
                                  AnalyticsTrackable trackable, PendingTagHolder tagHolder) {
        this.inFavourites = inFavourites;
        this.article = article;
        this.location = location;
        this.activity = activity;
        this.trackable = trackable;
        this.tagHolder = tagHolder;
    }

    @Override
    public void onClick(View view) {
        if (ReaderHelpers.shouldShowFavouriteLoginWall()) {
            // Replayed by the card once the reader has logged in.
            if (tagHolder != null) {
                tagHolder.setPendingTag(article.getId());
            }
            ReaderHelpers.showLoginDialog(activity, true, "savedArticle");
            return;
        }
        boolean favourite = !view.isSelected();
        view.setSelected(favourite);
        ArticleDatabaseService.requestFavouriteArticle(activity, article.getId(), favourite);
        HashMap<String, Object> params = new HashMap<>();
        params.put("article", article);
        params.put("is_subsribe", favourite);
        params.put("location", location);
        Analytics2.trackEvent(activity, 9009, params);
        trackable.showMessage(activity.getString(ArticleDetailsCommons.FAVOURITES_POP_UP_BODY[favourite ? 0 : 1], article.getShareTitle()));
    }
}
