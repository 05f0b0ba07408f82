package evdarix.milibrisreader;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.ui.activities.helper.FenbelixFragmentHost;

/**
 * Clicks on a topic's first card; kind picks the action: 0 the topic image and 1 the partner
 * image open the topic, 2 opens the series' first episode, 3 shares the topic's link.
 */
public final class TopicClickListener implements View.OnClickListener {
    public final HomeSectionFragment fragment;
    public final TopicFirstItem item;
    public final int kind;

    public TopicClickListener(HomeSectionFragment fragment, TopicFirstItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0:
            case 1:
                ((FenbelixFragmentHost) activity).onTopicClicked(item);
                return;
            case 2:
                ((FenbelixFragmentHost) activity).onSerieFirstTapped(item.getSerieInfo().getArticle());
                return;
            default: {
                Analytics2.trackEvent(activity, 46, item.getStatHashMap("HP"));
                Intent share = AppHelper.createShareIntent(item.getTitle(), item.getUrl() + AppHelper.appendUtmParams("share"));
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_other_text)));
            }
        }
    }
}
