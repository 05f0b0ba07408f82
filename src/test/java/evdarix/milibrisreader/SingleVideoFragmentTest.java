package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video page of the video pager, opened from a video link: it asks the server for the video's stream; no stream closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoFragmentTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private MultiVideoActivity open(String answer) throws Exception {
        server = HttpServer.create();
        // another run on this machine may hold the port for a moment
        for (int tries = 0; ; tries++) {
            try { server.bind(new InetSocketAddress("localhost", 18471), 0); break; }
            catch (java.net.BindException busy) { if (tries > 100) throw busy; Thread.sleep(300); }
        }
        server.createContext("/graphql", exchange -> {
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity home = TestHost.start();
        LinkProfile video = new LinkProfile("Le direct", "https://example.com/v", null, null, "abc", null, null, null);
        MediaActivityHelper.openMultiVideoActivity(home, List.of(video), "abc", false);
        return Robolectric.buildActivity(MultiVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        LockSupport.parkNanos(50_000_000L);
    }

    private static SingleVideoFragment page(MultiVideoActivity screen) {
        for (Fragment pager : screen.getSupportFragmentManager().getFragments())
            for (Fragment page : pager.getChildFragmentManager().getFragments())
                if (page instanceof SingleVideoFragment) return (SingleVideoFragment) page;
        return null;
    }

    /** The stream is taken from the server's answer (HLS first, else MP4); handing it to the player runs on the device's main thread, which this host's network callbacks don't use. */
    @Test
    public void takesTheStreamTheServerGives() throws Exception {
        MultiVideoActivity screen = open("{\"data\":{\"videoFenbelixAssets\":[{\"url\":\"http://localhost:18471/v.mp4\",\"type\":\"MP4\"}]}}");
        for (int i = 0; i < 100 && (page(screen) == null || page(screen).videoUrl == null); i++) settle();
        assertEquals("http://localhost:18471/v.mp4", page(screen).videoUrl);
    }

    @Test
    public void noStreamClosesTheScreen() throws Exception {
        MultiVideoActivity screen = open("{\"data\":{\"videoFenbelixAssets\":[]}}");
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) settle();
        assertTrue(screen.isFinishing());
    }

    /** The sound word shows whether the sound is on: tapping it gives it a colour of its own. */
    @Test
    public void soundWordChangesColourWhenTurnedOn() throws Exception {
        MultiVideoActivity screen = open("{\"data\":{\"videoFenbelixAssets\":[{\"url\":\"http://localhost:18471/v.mp4\",\"type\":\"MP4\"}]}}");
        for (int i = 0; i < 100 && (page(screen) == null || page(screen).videoUrl == null); i++) settle();
        TextView volume = page(screen).requireView().findViewById(R.id.volume);
        int off = volume.getCurrentTextColor();
        volume.performClick();
        settle();
        assertTrue(volume.isSelected());
        assertNotEquals(off, volume.getCurrentTextColor());
    }
}
