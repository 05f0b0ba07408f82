package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video playlist fetched by its slug plays from the video last watched in it; an empty answer shows the network notice. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDownloadFragmentTest {
    private static final String PLAYLIST = "{\"data\":{\"videoPlaylist\":{\"items\":["
            + "{\"title\":\"Premiere video\",\"url\":\"https://news.example/v1\",\"videoId\":\"v1\"},"
            + "{\"title\":\"Seconde video\",\"url\":\"https://news.example/v2\",\"videoId\":\"v2\"},"
            + "{\"title\":\"Troisieme video\",\"url\":\"https://news.example/v3\",\"videoId\":\"v3\"}]}}}";
    private final AtomicReference<String> asked = new AtomicReference<>();
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private PlaylistDownloadFragment open(String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            asked.set(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistDownloadFragment playlist = PlaylistDownloadFragment.Companion.newInstance("stories");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, playlist).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && playlist.getChildFragmentManager().getFragments().isEmpty()
                && playlist.requireView().findViewById(R.id.no_internet_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return playlist;
    }

    @Test
    public void playlistResumesAtTheVideoLastWatched() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.data.last_first_video_from_playlist", "v1")
                .putString("fr.fentefen.lefigarov3.data.last_video_watched", "v2").commit();
        PlaylistDownloadFragment playlist = open(PLAYLIST);

        assertTrue(asked.get(), asked.get().contains("videoPlaylist") && asked.get().contains("{\"slug\":\"stories\",\"limit\":100}"));
        Fragment videos = playlist.getChildFragmentManager().findFragmentById(R.id.inner_fragment);
        Bundle arguments = videos.getArguments();
        assertEquals("v2", arguments.getString("video_id"));
        String order = arguments.getString("link_profiles");
        assertTrue(order, order.indexOf("v2") < order.indexOf("v3") && order.indexOf("v3") < order.indexOf("v1"));
    }

    @Test
    public void emptyPlaylistShowsTheNetworkNotice() throws Exception {
        PlaylistDownloadFragment playlist = open("{\"data\":{\"videoPlaylist\":{\"items\":[]}}}");

        assertTrue(playlist.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(View.VISIBLE, playlist.requireView().findViewById(R.id.no_internet_layout).getVisibility());
    }
}
