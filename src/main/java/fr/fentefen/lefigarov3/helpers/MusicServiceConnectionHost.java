package fr.fentefen.lefigarov3.helpers;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

import java.util.List;

/**
 * A screen connected to the audio service, which plays a stream, or an episode within its list.
 */
public interface MusicServiceConnectionHost {

    void playPodcast(String url, String title, String imageUrl, PodcastEpisode episode, List<PodcastEpisode> episodes);

    /**
     * Controller of the audio session of the host's activity, null while detached.
     */
    default MediaControllerCompat getMediaControllerM() {
        if (this instanceof Fragment && ((Fragment) this).getActivity() != null) {
            return MediaControllerCompat.getMediaController(((Fragment) this).getActivity());
        }
        return null;
    }
}
