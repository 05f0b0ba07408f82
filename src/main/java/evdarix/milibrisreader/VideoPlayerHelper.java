package evdarix.milibrisreader;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.framework.CastContext;

import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import java.util.List;

/**
 * An inline video player of the home page: the shared video controller, with ads switched off
 * when suppressAds is set before a load.
 */
public class VideoPlayerHelper extends CastVideoController {
    public boolean suppressAds;

    public VideoPlayerHelper(Context context, PlayerView playerView, CastContext castContext,
                             MediaSourceFactory sourceFactory, PlayerListener listener) {
        super(context, playerView, castContext, sourceFactory, listener);
    }

    public final boolean isPlaying() {
        return isPlayerPlaying();
    }

    public final void setVolume(float volume) {
        setVolumeLevel(volume);
    }

    /** Pauses the current player when it is playing. */
    public final void pause() {
        if (isPlayerPlaying()) {
            togglePlayPause();
        }
    }

    /** Loads and starts the given content. */
    public final void load(String contentUrl, String title, String desc, boolean audio,
                           String iuOverride, String customParams) {
        adsSuppressed = suppressAds;
        loadMediaWithAds(contentUrl, title, desc, audio, iuOverride, customParams);
    }

    /** Whether no bidder config was given. */
    public static boolean isNullConfig(org.json.JSONObject config) {
        return config == null;
    }

    /** Whether the text is null or holds only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || StringUtils.isBlank(text);
    }

    /** Opens the swipeable player on a list of video link profiles, starting at videoId. */
    public static void openVideoPlayer(Context context, List linkProfiles, String videoId, boolean horizontal) {
        MediaActivityHelper.openMultiVideoActivity(context, linkProfiles, videoId, horizontal);
    }

    /** Plays one of the newspaper's own videos in the video screen, sound on. */
    public static void playFenbelixVideo(Context context, String videoUrl, String videoId, String title, String type,
                                         boolean skipAds, boolean startInPip, String adIuParam, String articleUrl) {
        MediaActivityHelper.openUnifiedVideoActivity(context, videoUrl, videoId, title, null, type, skipAds, startInPip,
                true, adIuParam, articleUrl);
    }

    /** Plays a YouTube video in the YouTube screen. */
    public static void playYoutubeVideo(Context context, String videoId) {
        MediaActivityHelper.openYouTubeActivity(context, videoId);
    }

    /** Opens an article's picture in the picture viewer, alone or with the rest of its gallery. */
    public static void openImageViewer(Context context, String articleId, String url, String adsId, boolean onlyMainPicture) {
        MediaActivityHelper.openDiaporamaActivity(context, articleId, url, adsId, onlyMainPicture);
    }
}
