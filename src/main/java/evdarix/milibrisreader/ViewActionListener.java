package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

/**
 * Clicks on a home page live row, which also needs the row's view; kind picks the action: 0 live
 * TV in picture-in-picture, 1 live video play button, 2 live video full screen, 3 live video in
 * picture-in-picture.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final View row;
    public final int kind;

    public ViewActionListener(HomeAdapter adapter, View row, int kind) {
        this.adapter = adapter;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeSectionFragment fragment = adapter.fragment;
        switch (kind) {
            case 0:
                Analytics2.trackEvent(fragment.getActivity(), 20025, fragment.adParams);
                if (!TextUtils.isEmpty(fragment.fenbelixTvUrl)) {
                    openVideo(fragment.getActivity(), fragment.fenbelixTvUrl, null,
                            fragment.getString(R.string.hp_live_fenbelix_tv_title), true, "LIVE_TNT_AD_UNIT_PLACEHOLDER");
                    // The play button shows stopped while the video plays in its own window.
                    row.findViewById(R.id.live_video_play).setSelected(true);
                    if (fragment.fenbelixTvPlayer != null) {
                        fragment.fenbelixTvPlayer.stopPlayback();
                    }
                }
                return;
            case 1:
                view.setSelected(!view.isSelected());
                if (fragment.liveVideoPlayer != null) {
                    Analytics2.trackEvent(fragment.getActivity(), 20029, fragment.videoParams);
                    fragment.hideLiveVideo(row);
                }
                return;
            default: {
                boolean pip = kind == 3;
                Analytics2.trackEvent(fragment.getActivity(), pip ? 20025 : 20021, fragment.videoParams);
                if (!TextUtils.isEmpty(fragment.liveVideoUrl)) {
                    openVideo(fragment.getActivity(), fragment.liveVideoUrl, fragment.liveVideoTitle, fragment.liveVideoTitle,
                            pip, fragment.liveVideoAdUnit);
                    fragment.hideLiveVideo(row);
                }
            }
        }
    }

    /**
     * Opens a live stream in the video screen, full screen or in picture-in-picture. The same URL
     * is not opened twice while it plays there.
     */
    public static void openVideo(Context context, String url, String videoId, String title, boolean pip, String adUnit) {
        if (context == null || url.equals(UnifiedVideoActivity.currentVideoId)) {
            return;
        }
        UnifiedVideoActivity.currentVideoId = url;
        Intent intent = new Intent(context, UnifiedVideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_title", title);
        intent.putExtra("type", "TNT");
        intent.putExtra("skip_ads", false);
        intent.putExtra("start_in_pip_mode", pip);
        intent.putExtra("default_volume_on", true);
        intent.putExtra("ad_iu_param", adUnit);
        context.startActivity(intent);
    }
}
