package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.RadioCommons;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A tap on a home feed row, acting on the row's item by kind: 0 block title link, 1 call-to-action
 * link, 2 ensemble opened in place, 3 web view link, 4 remote item, 5 radio, 6 topic.
 */
public final class HomeItemClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final HPItem item;
    public final int kind;

    public HomeItemClickListener(HomeAdapter adapter, HPItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeSectionFragment fragment = adapter.fragment;
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0:
            case 1:
                openUrl(activity, item.getUrl());
                return;
            case 2:
                expandEnsemble(fragment);
                return;
            case 3:
                openUrl(activity, item.getOtherHpItemObject().getUrl());
                return;
            case 4:
                openUrl(activity, item.getRemoteId());
                return;
            case 5:
                playRadio(fragment, activity);
                return;
            default: {
                Map<String, Object> params = new HashMap<>();
                params.put("url", item.getOtherHpItemObject().getUrl());
                params.put("type", "topic");
                ((LeFenbelixApplication) activity.getApplication()).openActivity(activity, 3, params);
            }
        }
    }

    /** Opens the link in the app's link screen; does nothing without an activity. */
    private static void openUrl(FragmentActivity activity, String url) {
        if (activity != null && activity.getApplicationContext() instanceof AppApplication) {
            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            ((LeFenbelixApplication) activity.getApplicationContext()).openActivity(activity, 17, params);
        }
    }

    /**
     * Replaces the ensemble row by its articles, the last one marked last: the row's position
     * becomes the first article (a change), the others are inserted after it.
     */
    private void expandEnsemble(HomeSectionFragment fragment) {
        int position = fragment.displayItems.indexOf(item);
        if (position < 0) {
            return;
        }
        fragment.displayItems.remove(position);
        ArrayList<ArticleBaseLinkProfile> articles = item.getItems();
        for (int j = 0; j < articles.size(); j++) {
            fragment.displayItems.add(position + j, new HPItem(HPItemType.ENSEMBLE_NORMAL_ITEM, articles.get(j), null, null,
                    null, null, new OtherHpItemObject(null, null, j == articles.size() - 1)));
        }
        adapter.notifyItemChanged(position);
        if (articles.size() > 1) {
            adapter.notifyItemRangeInserted(position + 1, articles.size() - 1);
        }
    }

    /**
     * Reports the tap (stop when the live stream plays, else play), then starts the row's stream
     * after closing picture-in-picture; a row without a stream URL only reports.
     */
    private void playRadio(HomeSectionFragment fragment, FragmentActivity activity) {
        HashMap<String, Object> stats = new HashMap<>();
        stats.put("location", "HP");
        Analytics2.trackEvent(fragment.getContext(), fragment.isPlayingLive() ? 25003 : 25002, stats);
        OtherHpItemObject other = item.getOtherHpItemObject();
        if (other != null && !TextUtils.isEmpty(other.getUrl())) {
            AppHelper.sendBroadcastAction(activity, "fenbelix.close.pip");
            RadioCommons.INSTANCE.setRADIO_URL(other.getUrl());
            fragment.onPodcastEpisode(other.getUrl(), null, null);
        }
    }
}
