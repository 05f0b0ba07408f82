package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import evdarix.milibrisreader.MediaControllerHolder;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The big player, opened as the mini player opens it, shows the stored episode the service plays and how far it is. */
@RunWith(RobolectricTestRunner.class)
public class PodcastBigPlayerFragmentTest {
    @Before
    public void freshConnection() {
        ReflectionHelpers.setField(MediaControllerHolder.connector, "instance", null);
    }

    /** The home screen's mini player shows the playing episode's title, and a tap on it opens the big player. */
    @Test
    public void miniPlayerShowsTheEpisodeAndOpensTheBigPlayer() {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        // The mini player listens to the app's other service connection; it is handed what its controller callback would get.
        MediaControllerHolder connection = MediaControllerHolder.connector.connect(activity, new ComponentName(activity, MusicService.class));
        connection.nowPlaying.setValue(new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "ep-1")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Premier épisode").putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 600000L).build());
        connection.playbackState.setValue(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 90000L, 1f).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Premier épisode", ((TextView) activity.findViewById(R.id.small_player_title)).getText().toString());
        activity.findViewById(R.id.mini_player_clickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PodcastShowEpisodesFragmentTest.shown(activity) instanceof PodcastBigPlayerFragment);
    }

    /** The big player, opened over the main screen, with the service playing the stored episode; returns the service connection. */
    private static MusicServiceConnection openPlaying(MainActivity activity) {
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
        return connection;
    }

    @Test
    public void showsTheEpisodeTheServicePlays() {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        openPlaying(activity);
        View player = PodcastShowEpisodesFragmentTest.shown(activity).requireView();
        assertEquals("Premier épisode", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("Le grand entretien", ((TextView) player.findViewById(R.id.header)).getText().toString());
        assertEquals("1:30", ((TextView) player.findViewById(R.id.current_time)).getText().toString());
        assertEquals("10:00", ((TextView) player.findViewById(R.id.duration)).getText().toString());
    }

    /** The play word looks one way while the episode plays and another once it is paused. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playWordLooksDifferentPlayingAndPaused() {
        MainActivity activity = PodcastShowEpisodesFragmentTest.mainWithStoredShow();
        MusicServiceConnection connection = openPlaying(activity);
        View play = PodcastShowEpisodesFragmentTest.shown(activity).requireView().findViewById(R.id.play_pause);
        assertTrue(play.isSelected());
        Bitmap playing = TestHost.drawn(activity, play);
        connection.getPlaybackState().setValue(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 90000L, 0f).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.isSelected());
        assertFalse(TestHost.drawn(activity, play).sameAs(playing));
    }
}
