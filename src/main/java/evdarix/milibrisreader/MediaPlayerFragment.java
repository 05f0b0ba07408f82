package evdarix.milibrisreader;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Plays a reader box's video or audio over the reader, with the platform's playback controls.
 * Playback starts once the media is ready; Back removes the player.
 */
public final class MediaPlayerFragment extends Fragment {
    public Uri mediaUri;
    public boolean isVideo;
    private VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(isVideo ? Color.BLACK : Color.argb(204, 0, 0, 0));
        // Swallows touches so the reader underneath does not receive them.
        root.setClickable(true);
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isVideo ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        android.widget.MediaController controls = new android.widget.MediaController(inflater.getContext());
        controls.setAnchorView(videoView);
        videoView.setMediaController(controls);
        videoView.setOnPreparedListener(player -> {
            videoView.start();
            controls.show(0);
        });
        if (mediaUri != null) {
            videoView.setVideoURI(mediaUri);
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroyView();
    }
}
