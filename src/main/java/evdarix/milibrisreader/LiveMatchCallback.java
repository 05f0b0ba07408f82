package evdarix.milibrisreader;

import android.util.Log;

import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.helper.HpLiveMatchHelper;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;

/**
 * Receives the score of one live match shown on a home card: keeps the match data on its helper
 * and redraws the list so the card shows it. A failed request changes nothing; the match is asked
 * again at its next download time.
 */
public final class LiveMatchCallback implements ActionSource {
    public HomeSectionFragment owner;
    public HpLiveMatchHelper helper;
    /** When the request was sent. */
    public long requestTime;

    @Override
    public void onResponse(Call call, ApiResponse response) {
        Object body = response != null ? response.body : null;
        if (!(body instanceof ArticleDetailsMatchDetailsResponse) || helper == null) {
            return;
        }
        ArticleDetailsMatch match = ((ArticleDetailsMatchDetailsResponse) body).getMatch();
        if (match == null) {
            return;
        }
        helper.setMatchData(match);
        if (owner != null && owner.isAdded() && owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.w("LiveMatchCallback", "Live match " + (helper != null ? helper.getMatchId() : null) + " not refreshed", t);
    }
}
