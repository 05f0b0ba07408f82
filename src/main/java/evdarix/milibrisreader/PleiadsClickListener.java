package evdarix.milibrisreader;

import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fentefen.lefigarov3.R;

/**
 * Clicks of a story's top bar: kind 0 the back button, kind 1 the mute button. The mute button's
 * selected state says whether sound is on; playing videos take the new volume at once.
 */
public final class PleiadsClickListener implements View.OnClickListener {
    public final PleiadsFragment fragment;
    public final int kind;

    public PleiadsClickListener(PleiadsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (kind == 0) {
            fragment.requireActivity().onBackPressed();
            return;
        }
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View mute = root.findViewById(R.id.mute);
        boolean soundOn = !mute.isSelected();
        mute.setSelected(soundOn);
        for (Object item : fragment.videoViews) {
            VideoView videoView = (VideoView) item;
            if (videoView.isPlaying()) {
                videoView.setVolume(soundOn ? 1f : 0f);
                videoView.start();
            }
        }
    }
}
