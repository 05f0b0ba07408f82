package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Click on a live video: on the home page's live player it shows or hides the control panel; on
 * a live video row it loads the video's assets into the row (home adapter of the older home
 * page) or shows or hides the row's control panel.
 */
public final class LiveVideoClickListener implements View.OnClickListener {
    public final Object owner;
    public final View itemView;
    public final int position;
    public final String videoId;

    public LiveVideoClickListener(HPFragment fragment) {
        this(fragment, null, -1, null);
    }

    public LiveVideoClickListener(Object owner, View itemView, int position, String videoId) {
        this.owner = owner;
        this.itemView = itemView;
        this.position = position;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof HPFragment) {
            HPFragment.toggleLiveVideoControlPanel((HPFragment) owner, view);
        } else if (owner instanceof HPFragment.HPAdapter) {
            HPFragment.HPAdapter.loadVideoAssets((HPFragment.HPAdapter) owner, itemView, position, videoId, view);
        } else {
            View panel = itemView.findViewById(fr.fentefen.lefigarov3.R.id.live_video_control_panel);
            if (panel != null) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }
}
