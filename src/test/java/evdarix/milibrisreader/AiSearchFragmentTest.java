package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI search, opened from the menu: a question's streamed answer is gathered and the loading ends; a refused stream shows the error. */
@RunWith(RobolectricTestRunner.class)
public class AiSearchFragmentTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AiSearchFragment ask(int status, String events) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/ask", exchange -> {
            byte[] body = events.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.tab_menu);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AiSearchFragment search = (AiSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        EditText edit = search.requireView().findViewById(R.id.search_edit_text);
        edit.setText("Qui gouverne ?");
        edit.onEditorAction(6);
        View loading = search.requireView().findViewById(R.id.ai_search_loading);
        for (int i = 0; i < 50 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
        return search;
    }

    @Test
    public void streamedAnswerIsGatheredUntilTheStreamEnds() throws Exception {
        AiSearchFragment search = ask(200, "data: Le **Premier** ministre\n\ndata:  [1]\n\n");
        assertEquals("Le **Premier** ministre [1]", search.answerBuffer.toString());
        assertEquals(View.GONE, search.requireView().findViewById(R.id.ai_error).getVisibility());
        TestHost.draw(search.requireActivity());
        assertTrue(TestHost.onScreen(search.requireView().findViewById(R.id.recycler_view)) && TestHost.onScreen(search.requireView().findViewById(R.id.search_edit_text)));
    }

    @Test
    public void refusedStreamShowsTheError() throws Exception {
        AiSearchFragment search = ask(503, "");
        assertEquals(View.VISIBLE, search.requireView().findViewById(R.id.ai_error).getVisibility());
    }
}
