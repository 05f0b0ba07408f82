package fr.fenbelix.pleiads.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;

import fr.fenbelix.pleiads.R;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The pleiads screen, opened as a pleiads ad's button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PleiadsActivityTest {

    private PleiadsActivity open(String pleiadsId) {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PleiadsActivity.class).setAction(Intent.ACTION_VIEW);
        if (pleiadsId != null) {
            intent.putExtra("pleiads_id", pleiadsId);
        }
        PleiadsActivity activity = Robolectric.buildActivity(PleiadsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutIdItCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void recreatedItStaysOpenOnOnePleiads() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PleiadsActivity.class).putExtra("pleiads_id", "12");
        ActivityController<PleiadsActivity> controller = Robolectric.buildActivity(PleiadsActivity.class, intent).setup().recreate();
        assertFalse(controller.get().isFinishing());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PleiadsFragment).count());
    }

    /** A form the server refuses stays on screen, with the answers given. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void refusedFormStaysOnScreen() throws Exception {
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/pleiads/13", exchange -> {
            byte[] body = ("{\"id\":13,\"bricks\":[{\"id\":1,\"type\":\"pool\",\"button\":{\"text\":{\"text\":\"Envoyer\"}},"
                    + "\"pools\":[{\"id\":\"p1\",\"type\":\"text\",\"question\":\"Nom ?\"}]}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        AtomicBoolean refused = new AtomicBoolean();
        server.createContext("/pool", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            refused.set(true);
        });
        server.start();
        try {
            PleiadsActivity activity = open("13");
            PleiadsFragment fragment = (PleiadsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
            RecyclerView bricks = activity.findViewById(R.id.recycler);
            for (int i = 0; i < 50 && bricks.getChildCount() < 1; i++) {
                Thread.sleep(100);
                TestHost.draw(activity);
            }
            bricks.getChildAt(0).findViewById(R.id.clickable_button).performClick();
            for (int i = 0; i < 50 && !refused.get(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, fragment.getPleiads().getBricks().size());
        } finally {
            server.stop(0);
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** The text typed in a form that has no style properties goes with the form. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void typedAnswerIsSent() throws Exception {
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/pleiads/14", exchange -> {
            byte[] body = ("{\"id\":14,\"bricks\":[{\"id\":1,\"type\":\"pool\",\"button\":{\"text\":{\"text\":\"Envoyer\"}},"
                    + "\"pools\":[{\"id\":\"p1\",\"type\":\"text\",\"question\":\"Nom ?\",\"answer\":{\"type\":\"text\"}}]}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        BlockingQueue<String> sent = new ArrayBlockingQueue<>(2);
        server.createContext("/pool", exchange -> {
            sent.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            PleiadsActivity activity = open("14");
            RecyclerView bricks = activity.findViewById(R.id.recycler);
            for (int i = 0; i < 50 && bricks.getChildCount() < 1; i++) {
                Thread.sleep(100);
                TestHost.draw(activity);
            }
            ((TextView) bricks.getChildAt(0).findViewById(R.id.answer)).setText("Dupont");
            bricks.getChildAt(0).findViewById(R.id.clickable_button).performClick();
            String body = sent.poll(5, TimeUnit.SECONDS);
            assertTrue(String.valueOf(body), body != null && body.contains("Dupont"));
        } finally {
            server.stop(0);
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** Opened by id, as the code fetches it, the pleiads shows its bricks (Retrofit answering on the main thread, as on a device). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi", instrumentedPackages = "retrofit2")
    public void showsThePleiadsAndBackCloses() throws Exception {
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/pleiads/12", exchange -> {
            byte[] body = ("{\"id\":12,\"bricks\":[{\"id\":1,\"type\":\"text\",\"text\":{\"text\":\"Titre\"}},"
                    + "{\"id\":2,\"type\":\"button\",\"button\":{\"text\":{\"text\":\"Envoyer\"},\"cta\":{\"url\":\"https://news.example/a\"}}}]}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PleiadsActivity activity = open("12");
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PleiadsFragment);
            RecyclerView bricks = activity.findViewById(R.id.recycler);
            for (int i = 0; i < 50 && bricks.getChildCount() < 2; i++) {
                Thread.sleep(100);
                TestHost.draw(activity);
            }
            TestHost.draw(activity);
            assertTrue(TestHost.onScreen(bricks));
            TextView title = bricks.getChildAt(0).findViewById(R.id.text);
            TextView button = bricks.getChildAt(1).findViewById(R.id.text);
            assertTrue("Titre".contentEquals(title.getText()) && TestHost.onScreen(title));
            assertTrue("Envoyer".contentEquals(button.getText()) && TestHost.onScreen(button));
            // the back button heads the screen, over the pleiads' background and above the first brick
            View back = activity.findViewById(R.id.back);
            int[] backAt = new int[2], titleAt = new int[2];
            back.getLocationInWindow(backAt);
            title.getLocationInWindow(titleAt);
            assertTrue(TestHost.onScreen(back) && backAt[1] + back.getHeight() <= titleAt[1] && activity.findViewById(R.id.main_background).getHeight() == bricks.getHeight());
            back.performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
            System.setProperty("java.vm.name", vmName);
        }
    }
}
