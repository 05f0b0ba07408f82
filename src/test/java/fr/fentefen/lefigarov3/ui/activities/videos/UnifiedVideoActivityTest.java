package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.MediaPlayer2;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The newsroom video player as an article's video preview opens it (by video id, no stream url yet). Retrofit answers on
 * the main thread as on a device: it is set up for Dalvik in a sandbox of its own (Retrofit instrumented), where it is
 * first used after that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class UnifiedVideoActivityTest {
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

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        UnifiedVideoActivity.currentVideoId = "";
        UnifiedVideoActivity.instanceCount = 0;
    }

    private static UnifiedVideoActivity open(String videoId) {
        Activity article = TestHost.start();
        MediaActivityHelper.openUnifiedVideoActivity(article, null, videoId, "Le journal", null, "VOD", false, false, true, "/1/video", "https://example.com/article");
        UnifiedVideoActivity screen = Robolectric.buildActivity(UnifiedVideoActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Paths the local server was asked for. */
    public static final Set<String> requested = ConcurrentHashMap.newKeySet();

    /**
     * Answers the video source query with the asset of the given type (MP4 or HLS) and serves its file: an MP4 whose movie
     * box holds no track, or an HLS playlist of one ADTS audio segment.
     */
    public static HttpServer serveVideo(String type) throws IOException {
        requested.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path.equals("/graphql") ? exchange.getRequestURI().getQuery() : path);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            if (path.equals("/graphql")) {
                out.writeBytes(assets(type));
            } else {
                writeStream(path, out);
            }
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The video source answer naming one asset of the given type (MP4 or HLS). */
    static String assets(String type) {
        return "{\"data\":{\"videoFenbelixAssets\":[{\"type\":\"" + type + "\",\"url\":\"http://localhost:18471/"
                + (type.equals("HLS") ? "v.m3u8" : "v.mp4") + "\"}]}}";
    }

    /** Writes the file at the path: the MP4, the HLS playlist, or else its ADTS audio segment. */
    static void writeStream(String path, DataOutputStream out) throws IOException {
        if (path.equals("/v.mp4")) {
            byte[] ftyp = box("ftyp", "isom".getBytes(), ints(0));
            out.write(ftyp);
            out.write(moov(ftyp.length + moov(0).length + 8));
            out.write(box("mdat", new byte[16000]));
        } else if (path.equals("/v.m3u8")) {
            out.writeBytes("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\ns.aac\n#EXT-X-ENDLIST\n");
        } else {
            for (int frame = 0; frame < 8; frame++) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, (byte) 0x7F, (byte) 0xFC, 0, 0, 0, 0});
            }
        }
    }

    /** An MP4 box: its size, its type and its content. */
    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) content.write(part);
        return ByteBuffer.allocate(8 + content.size()).putInt(8 + content.size()).put(type.getBytes()).put(content.toByteArray()).array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer bytes = ByteBuffer.allocate(4 * values.length);
        for (int value : values) bytes.putInt(value);
        return bytes.array();
    }

    /** The movie box of one second of 16-bit mono PCM at 8 kHz, whose samples start at the given file offset. */
    private static byte[] moov(int samplesOffset) throws IOException {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] sound = box("sowt", ints(0, 1, 0, 0, 0x00010010, 0, 8000 << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sound), box("stts", ints(0, 1, 8000, 1)),
                box("stsc", ints(0, 1, 1, 8000, 1)), box("stsz", ints(0, 2, 8000)), box("stco", ints(0, 1, samplesOffset)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 8000, 8000, 0x55c40000)),
                box("hdlr", ints(0, 0), "soun".getBytes(), ints(0, 0, 0), new byte[1]), box("minf", stbl));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 1000, 0, 0, 0, 0x01000000), ints(matrix), ints(0, 0));
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000, 0x01000000, 0, 0), ints(matrix), ints(0, 0, 0, 0, 0, 0, 2)),
                box("trak", tkhd, mdia));
    }

    /** Whether the screen's player, left to run a few seconds, got ready: at the ready state a VOD screen notes the video's duration. */
    public static boolean playerGetsReady(UnifiedVideoActivity screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.analyticsParams.containsKey("video_duration"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return screen.analyticsParams.containsKey("video_duration");
    }

    @Test
    public void theMp4TheServerNamesForTheIdIsPlayed() throws Exception {
        server = serveVideo("MP4");
        UnifiedVideoActivity screen = open("vid1");
        assertTrue(playerGetsReady(screen));
        assertTrue(requested.toString(), requested.stream().anyMatch(q -> q.contains("videoFenbelixAssets") && q.contains("\"videoFenbelixId\": \"vid1\"")));
        assertTrue(requested.contains("/v.mp4"));
    }

    @Test
    public void pipSoundButtonTurnsTheSoundOffAndOnAgain() throws Exception {
        server = serveVideo("MP4");
        UnifiedVideoActivity screen = open("vid1");
        assertTrue(playerGetsReady(screen));
        assertTrue(TestHost.tap(screen, screen.findViewById(R.id.live_video_pip)));
        assertTrue(screen.isInPictureInPictureMode());
        MediaPlayer2 player = screen.player.activePlayer;
        for (float volume : new float[]{0f, 1f}) {
            // The sound button as the window shows it (updatePipParams), for the sound's current state.
            screen.createPipAction(false, player.getVolume() != 0f).getActionIntent().send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(volume, player.getVolume(), 0f);
        }
    }

    @Test
    public void noUrlAndNoIdClosesTheScreen() {
        assertEquals(true, open(null).isFinishing());
    }
}
