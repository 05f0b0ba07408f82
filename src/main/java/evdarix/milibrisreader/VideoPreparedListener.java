/*
 * When the media player is ready, starts playback in the fragment's video view. The media
 * controller is shown only when autoplay is off.
 */
package evdarix.milibrisreader;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoFragment fragment;
    public final MediaController mediaController;

    public VideoPreparedListener(VideoFragment videoFragment, MediaController mediaController) {
        this.fragment = videoFragment;
        this.mediaController = mediaController;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoFragment videoFragment = this.fragment;
        ((VideoView) videoFragment.getBinding().videoView).start();
        if (!videoFragment.autoPlay) {
            // MediaController.show takes a timeout in milliseconds, so the controls stay up for
            // the clip's length. A 90000 ms clip keeps them visible for 90 seconds.
            int duration = mediaPlayer.getDuration();
            mediaController.show(duration);
        }
    }
}
