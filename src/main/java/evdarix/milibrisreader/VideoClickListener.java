package evdarix.milibrisreader;

import android.content.Intent;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Clicks of a video screen: 0 shares the video's link, 1 (a tap on the player) shows or hides the
 * bottom controls; on the home page's video player a tap shows or hides its control panel.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int action;

    public VideoClickListener(HPFragment fragment) {
        this(fragment, 1);
    }

    public VideoClickListener(Object fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (fragment instanceof HPFragment) {
            HPFragment.toggleLiveVideoControlPanel((HPFragment) fragment, view);
            return;
        }
        SingleVideoFragment video = (SingleVideoFragment) fragment;
        if (action == 0) {
            LinkProfile link = video.linkProfile;
            if (link != null && video.getActivity() != null) {
                Analytics2.trackEvent(video.getActivity(), 46, link.getPartStatMapForShare("video", null));
                Intent share = AppHelper.createShareIntent(link.getTitle(), link.getUrl());
                video.startActivity(Intent.createChooser(share, video.getString(R.string.share_other_text)));
            }
            return;
        }
        View root = video.getView();
        View controls = root != null ? root.findViewById(R.id.bottom_layout) : null;
        if (controls != null) {
            video.setControlsHidden(controls.getVisibility() == View.VISIBLE);
        }
    }
}
