package fr.fentefen.lefigarov3.music.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media3.common.Player;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.MediaQueueBuilder;
import evdarix.milibrisreader.PlayerConstants;
import fr.fentefen.lefigarov3.RadioCommons;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleTtsInfo;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivityTest;
import fr.fentefen.lefigarov3.utils.MediaUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The podcast player service: an episode chosen from a list plays to its end, queued and announced on the media session. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private ServiceController<MusicService> controller;

    @After
    public void clearSharedLists() {
        controller.destroy();
        RadioCommons.INSTANCE.getPodcastCompatItems().clear();
        RadioCommons.INSTANCE.getPodcastMediaItems().clear();
    }

    /** A silent WAV file of the given seconds, as a local address to play. */
    public static String silentWav(Application app, int seconds) throws Exception {
        int samples = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        File file = new File(app.getCacheDir(), "episode.wav");
        Files.write(file.toPath(), wav.array());
        return android.net.Uri.fromFile(file).toString();
    }

    @Test
    public void chosenEpisodePlaysToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        PodcastEpisode episode = new PodcastEpisode("ep1", "Le journal du matin", "", null, 1, 1700000000000L);
        episode.setUrl(silentWav(app, 1));
        MediaUtils.INSTANCE.buildEpisodeItems(Collections.singletonList(episode));

        Bundle extras = new Bundle();
        extras.putLong(MediaExtrasKt.MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS, 0L);
        service.mediaSessionConnector.playbackPreparer.onPlayFromMediaId(extras, "ep1", true);
        for (int i = 0; i < 300 && service.currentPlayer.getPlaybackState() != Player.STATE_ENDED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(Player.STATE_ENDED, service.currentPlayer.getPlaybackState());
        // Robolectric's platform session keeps neither queue nor metadata: they are read where the compat session holds them.
        Object session = ReflectionHelpers.getField(service.mediaSessionConnector.mediaSession, "mImpl");
        List<MediaSessionCompat.QueueItem> queue = ReflectionHelpers.getField(session, "mQueue");
        assertEquals(1, queue.size());
        assertEquals("ep1", queue.get(0).getDescription().getMediaId());
        MediaMetadataCompat metadata = ReflectionHelpers.getField(session, "mMetadata");
        assertEquals("Le journal du matin", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    /** An article read aloud from an HLS address is played from its playlist's segments. */
    @Test
    public void articleReadAloudFromAnHlsAddressPlays() throws Exception {
        HttpServer server = UnifiedVideoActivityTest.serveVideo("HLS");
        try {
            controller = Robolectric.buildService(MusicService.class).create();
            MusicService service = controller.get();
            MediaQueueBuilder.fillArticleQueue(new ArticleTtsInfo("http://localhost:18471/v.m3u8", 1), "Un article", "Le journal", null, "a1");
            service.mediaSessionConnector.playbackPreparer.onPlayFromMediaId(new Bundle(), "a1", true);
            for (int i = 0; i < 100 && service.currentPlayer.getPlaybackState() != Player.STATE_READY && service.currentPlayer.getPlaybackState() != Player.STATE_ENDED; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertTrue(UnifiedVideoActivityTest.requested.toString(), UnifiedVideoActivityTest.requested.contains("/s.aac"));
            assertEquals(null, service.currentPlayer.getPlayerError());
        } finally {
            server.stop(0);
            PlayerConstants.metadataQueue.clear();
        }
    }
}
