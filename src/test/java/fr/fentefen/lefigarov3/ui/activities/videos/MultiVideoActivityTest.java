package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.SingleVideoFragment;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.work.GraphQLConfigurationWorker;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The story screen as the video tab's stories open it: each story plays its stream, MP4 or HLS, under its title and
 * close word. Retrofit answers on the main thread as on a device (set up for Dalvik in a sandbox of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi", instrumentedPackages = "retrofit2")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiVideoActivityTest {
    private static String vmName;

    @BeforeClass
    public static void likeADevice() {
        vmName = System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void backToTheJvm() {
        System.setProperty("java.vm.name", vmName);
    }

    private HttpServer server;
    private ExecutorService pool;

    @After
    public void tearDown() {
        server.stop(0);
        pool.shutdownNow();
        AppConstants.appConfiguration = new Configuration();
        CommonsBase.sConfiguration = AppConstants.appConfiguration;
    }

    /**
     * Answers the configuration (the video section and its live TV stream), the video section (the anniversary video
     * card and two stories), each video's asset (HLS for the story "hls", else MP4) and the streams; the live stream
     * runs a minute.
     */
    public static HttpServer serveVideoTab() throws IOException {
        UnifiedVideoActivityTest.requested.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            UnifiedVideoActivityTest.requested.add(path);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            if (path.endsWith("configuration.json")) {
                out.writeBytes("{\"sections\":[{\"id\":74101,\"serverId\":\"74101\",\"name\":\"Videos\",\"url\":\"https://www.example.fr/videos/\","
                        + "\"rankingType\":\"DEFAULT\",\"isVisible\":true,\"position\":0}],\"fenbelixTvLiveUrl\":\"http://localhost:18471/live.m3u8\"}");
            } else if (query.contains("videoFenbelixAssets")) {
                out.writeBytes(UnifiedVideoActivityTest.assets(query.contains("\"hls\"") ? "HLS" : "MP4"));
            } else if (path.equals("/graphql")) {
                out.writeBytes("{\"data\":{\"section\":{\"name\":\"Videos\",\"ranking\":{\"elements\":[{\"__typename\":\"AnniversaryVideoWidget\"},{\"__typename\":\"VideoPlaylist\",\"title\":\"Stories\","
                        + "\"videoPlaylist\":{\"items\":[{\"linkProfile\":{\"title\":\"Story MP4\",\"url\":\"https://www.example.fr/s1\",\"videoId\":\"mp4\"}},"
                        + "{\"linkProfile\":{\"title\":\"Story HLS\",\"url\":\"https://www.example.fr/s2\",\"videoId\":\"hls\"}}]}}]}}}}");
            } else if (path.equals("/live.m3u8")) {
                out.writeBytes("#EXTM3U\n#EXT-X-TARGETDURATION:1\n" + "#EXTINF:1.0,\ns.aac\n".repeat(60));
            } else {
                UnifiedVideoActivityTest.writeStream(path, out);
            }
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The configuration download the app's start runs, until its worker ends; returns WorkManager's pool for the caller to shut down. */
    public static ExecutorService configure() throws Exception {
        ExecutorService pool = TestHost.startWorkManager();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(GraphQLConfigurationWorker.class);
        work.enqueue(request).getResult().get();
        for (int i = 0; i < 200 && !work.getWorkInfoById(request.getId()).get().getState().isFinished(); i++) settle();
        return pool;
    }

    /** Runs the main thread a tenth of a second on, giving the server and the players' threads a moment. */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Whether the story's page, left to run a few seconds, got ready: at the ready state it notes the video's duration. */
    private static boolean plays(MultiVideoActivity screen, String videoId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Fragment pager : screen.getSupportFragmentManager().getFragments())
                for (Fragment page : pager.getChildFragmentManager().getFragments())
                    if (page instanceof SingleVideoFragment && videoId.equals(((SingleVideoFragment) page).analyticsParams.get("video_id"))
                            && ((SingleVideoFragment) page).analyticsParams.containsKey("video_duration")) return true;
            settle();
        }
        return false;
    }

    /** Whether the drawn screen shows the view's words in a light colour, which stands out on the black player. */
    private static boolean readable(Bitmap drawn, TextView view) {
        int color = view.getCurrentTextColor();
        Rect box = new Rect();
        view.getGlobalVisibleRect(box);
        for (int x = box.left; x < box.right; x++)
            for (int y = box.top; y < box.bottom; y++)
                if (drawn.getPixel(x, y) == color && Color.luminance(color) > 0.5f) return true;
        return false;
    }

    @Test
    public void storiesOfTheVideoTabPlayUnderTheirTitleAndCloseWord() throws Exception {
        server = serveVideoTab();
        TestHost.start();
        pool = configure();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNav.setSelectedItemId(R.id.tab_video);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            settle();
            TestHost.draw(main).recycle();
            main.getWindow().getDecorView().findViewsWithText(found, "Story MP4", View.FIND_VIEWS_WITH_TEXT);
        }
        View story = found.get(0);
        while (story.getId() != R.id.clickable) story = (View) story.getParent();
        story.performClick();
        Intent next;
        do next = shadowOf(main).getNextStartedActivity(); while (!MultiVideoActivity.class.getName().equals(next.getComponent().getClassName()));
        MultiVideoActivity screen = Robolectric.buildActivity(MultiVideoActivity.class, next).setup().get();

        assertTrue(plays(screen, "mp4"));
        Bitmap drawn = TestHost.draw(screen);
        TextView close = screen.findViewById(R.id.close);
        View playing = null;
        for (Fragment pager : screen.getSupportFragmentManager().getFragments())
            for (Fragment page : pager.getChildFragmentManager().getFragments())
                if (page.isResumed()) playing = page.requireView();
        TextView title = playing.findViewById(R.id.title);
        assertTrue(TestHost.onScreen(close) && readable(drawn, close));
        assertTrue(TestHost.onScreen(title) && readable(drawn, title));
        // the story's words and close word lie clear of the player's progress line and time bar, which stay shown
        Rect controls = new Rect(), bar = new Rect(), words = new Rect();
        assertTrue(playing.findViewById(R.id.exo_progress).getGlobalVisibleRect(controls) && playing.findViewById(R.id.exo_bottom_bar).getGlobalVisibleRect(bar));
        controls.union(bar);
        for (View shown : new View[] {title, playing.findViewById(R.id.share), playing.findViewById(R.id.volume), close})
            assertTrue(TestHost.onScreen(shown) && shown.getGlobalVisibleRect(words) && !Rect.intersects(words, controls));
        // the next story, as a swipe brings it
        ((ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(plays(screen, "hls"));
        assertTrue(UnifiedVideoActivityTest.requested.contains("/v.mp4") && UnifiedVideoActivityTest.requested.contains("/v.m3u8"));
    }
}
