package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The big player, opened as the mini player opens it, shows the stored episode the service plays and how far it is. */
@RunWith(RobolectricTestRunner.class)
public class PodcastBigPlayerFragmentTest {
    @Test
    public void showsTheEpisodeTheServicePlays() {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PodcastBigPlayerFragment.Companion.newInstance()).addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's platform session relays no metadata to controllers: the connection is handed what its controller callback would get.
        MusicServiceConnection connection = MusicServiceConnection.Companion.getInstance(activity, new ComponentName(activity, MusicService.class));
        connection.getNowPlaying().setValue(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "ep-1")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Premier épisode").putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 600000L).build());
        connection.getPlaybackState().setValue(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 90000L, 1f).build());
        shadowOf(Looper.getMainLooper()).idle();
        View player = PodcastShowEpisodesFragmentTest.shown(activity).requireView();
        assertEquals("Premier épisode", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("Le grand entretien", ((TextView) player.findViewById(R.id.header)).getText().toString());
        assertEquals("1:30", ((TextView) player.findViewById(R.id.current_time)).getText().toString());
        assertEquals("10:00", ((TextView) player.findViewById(R.id.duration)).getText().toString());
    }
}
