package fr.fenbelix.pleiads.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fentefen.lefigarov3.R;

import java.util.List;

/**
 * Plays the videos of a pleiads page in their bricks.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Loads a media's video into the view's player, with sound only when the page's sound option
     * is on and the video has sound; it starts by itself when set to autoplay, else on the play
     * button.
     */
    public static void handleVideoMedia(PleiadsFragment fragment, String brickType, View root, PleiadsMedia media, boolean isGrid) {
        final VideoView videoView = root.findViewById(R.id.video_view);
        final View play = root.findViewById(R.id.play_video);
        String url = !TextUtils.isEmpty(media.getFinalVideoUrl()) ? media.getFinalVideoUrl() : media.getUrl();
        if (videoView == null || TextUtils.isEmpty(url)) {
            root.findViewById(R.id.media_layout).setVisibility(View.GONE);
            return;
        }
        root.findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMedia(Uri.parse(url));
        videoView.setVolume(fragment.isSoundOption() && media.isHasSound() ? 1 : 0);
        if (play != null) {
            play.setVisibility(media.isAutoPlay() ? View.GONE : View.VISIBLE);
            play.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                videoView.setVolume(fragment.isSoundOption() && media.isHasSound() ? 1 : 0);
                videoView.start();
            });
        }
        if (media.isAutoPlay()) {
            videoView.setOnPreparedListener(videoView::start);
        }
    }

    /** Pauses every video that is playing. */
    public static void stopAllVideos(List<VideoView> videos) {
        if (videos == null) {
            return;
        }
        for (VideoView video : videos) {
            if (video.isPlaying()) {
                video.pause();
            }
        }
    }
}
