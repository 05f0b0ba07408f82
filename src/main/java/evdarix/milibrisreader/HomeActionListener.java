package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fentario.OBSDK.Outbrain;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.ui.activities.helper.FlashHost;

import java.util.HashMap;

/**
 * Clicks on home page rows; kind picks the action: 0 recommendations' about page, 1 live TV play
 * button, 2 live TV full screen, 3 live video volume, 4 half-price subscription offer, 5 flash
 * tab, 6 live TV volume.
 */
public final class HomeActionListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int kind;

    public HomeActionListener(HomeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeSectionFragment fragment = adapter.fragment;
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0:
                AppHelper.openUrl(activity, Outbrain.getOutbrainAboutURL());
                return;
            case 1:
                // Selected means stopped; unselecting asks for the live TV stream again.
                view.setSelected(!view.isSelected());
                if (fragment.fenbelixTvPlayer != null) {
                    if (view.isSelected()) {
                        Analytics2.trackEvent(activity, 20029, fragment.adParams);
                        fragment.fenbelixTvPlayer.stopPlayback();
                    } else {
                        Analytics2.trackEvent(activity, 20023, fragment.adParams);
                        fragment.fetchFenbelixTvAd();
                    }
                }
                return;
            case 2:
                Analytics2.trackEvent(activity, 20021, fragment.adParams);
                if (fragment.fenbelixTvUrl != null && !fragment.fenbelixTvUrl.isEmpty()) {
                    ViewActionListener.openVideo(activity, fragment.fenbelixTvUrl, null,
                            fragment.getString(R.string.hp_live_fenbelix_tv_title), false, "LIVE_TNT_AD_UNIT_PLACEHOLDER");
                }
                return;
            case 3:
                toggleVolume(view, fragment.liveVideoPlayer, fragment.videoParams);
                return;
            case 4: {
                if (activity == null || !(activity.getApplication() instanceof AppApplication)) {
                    return;
                }
                HashMap<String, Object> stats = new HashMap<>();
                FlashOfferSubscriptionItem flashOffer = AppConstants.flashOfferItem;
                if (AppHelper.getWinbackCampaign() != null) {
                    stats.put("churn_offer", AppHelper.getWinbackCampaign());
                } else if (flashOffer != null) {
                    stats.put("churn_offer", flashOffer.getPromoId());
                }
                Analytics2.trackEvent(activity, 14006, stats);
                HashMap<String, Object> params = new HashMap<>();
                params.put("location", 10);
                Category category = ReaderHelpers.getCategory(activity, fragment.sectionId);
                if (category != null) {
                    params.put("url", category.getUrl());
                }
                ((LeFenbelixApplication) ((AppApplication) activity.getApplication())).openActivity(activity, 15, params);
                return;
            }
            case 5:
                ((FlashHost) activity).moveToFlashTab();
                return;
            default:
                toggleVolume(view, fragment.fenbelixTvPlayer, fragment.adParams);
        }
    }

    /** Selected means full volume (1.0), unselected muted (0.0); the view and the volume stay paired. */
    private void toggleVolume(View view, CastVideoController player, HashMap<String, String> stats) {
        view.setSelected(!view.isSelected());
        if (player != null) {
            Analytics2.trackEvent(adapter.fragment.getActivity(), view.isSelected() ? 20019 : 20020, stats);
            player.setVolumeLevel(view.isSelected() ? 1.0f : 0.0f);
        }
    }
}
