package fr.fentefen.lefigarov3.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.List;

/**
 * A screen connected to the audio service, which plays a stream, or an episode within its list.
 */
public interface MusicServiceConnectionHost {

    void playPodcast(String url, String title, String imageUrl, PodcastEpisode episode, List<PodcastEpisode> episodes);

    /**
     * Controller of the app's audio session, null while detached or not yet connected.
     */
    default MediaControllerCompat getMediaControllerM() {
        if (this instanceof Fragment && ((Fragment) this).getActivity() != null) {
            Context context = ((Fragment) this).getActivity().getApplicationContext();
            return MusicServiceConnection.Companion.getInstance(context, new ComponentName(context, MusicService.class)).getController();
        }
        return null;
    }
}
