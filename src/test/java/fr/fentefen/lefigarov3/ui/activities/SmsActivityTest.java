package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation screen, opened from a push as ConvoActivityHelper.openSmsActivity does: it shows the push title and the conversation's messages, each row in its own author's colours. */
@RunWith(RobolectricTestRunner.class)
public class SmsActivityTest {
    private static final String CONVO = "{\"convo_people\":{\"1\":{\"id\":1,\"name\":\"La r\u00e9daction\",\"align\":\"left\",\"color_bg\":\"#FFEEEEEE\"},"
            + "\"2\":{\"id\":2,\"name\":\"Ann\"},\"3\":{\"id\":3,\"name\":\"L\u00e9a\",\"align\":\"left\"}},"
            + "\"convo_items\":[{\"person_id\":1,\"text\":\"Bonjour\"},{\"person_id\":2,\"text\":\"Merci\"},{\"person_id\":3,\"text\":\"Salut\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Before
    public void startProvidersAndMediaService() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/convo/3", exchange -> {
            byte[] body = CONVO.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        TestHost.start();
    }

    @Test
    public void showsThePushTitleAndTheMessages() throws Exception {
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class, new Intent(app, SmsActivity.class)
                .putExtra("convo_id", 3L).putExtra("push_title", "Titre")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Titre", ((TextView) activity.findViewById(R.id.header)).getText().toString());
        ViewGroup list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertEquals("La r\u00e9daction", ((TextView) list.getChildAt(0).findViewById(R.id.author)).getText().toString());
        assertEquals("Bonjour", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Merci", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    /** Turning the device keeps the conversation and its title. */
    @Test
    public void rotationKeepsTheConversationAndItsTitle() {
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class, new Intent(app, SmsActivity.class)
                .putExtra("convo_id", 3L).putExtra("push_title", "Titre")).setup().recreate().get();
        assertEquals(3L, activity.conversationId);
        assertEquals("Titre", ((TextView) activity.findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void aRowReboundToAnAuthorWithoutColourLosesTheFormerTint() throws Exception {
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class, new Intent(app, SmsActivity.class)
                .putExtra("convo_id", 3L).putExtra("push_title", "Titre")).setup().get();
        for (int i = 0; i < 50 && activity.messages.size() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recycler);
        RecyclerView.ViewHolder row = activity.adapter.createViewHolder(list, activity.adapter.getItemViewType(0));
        activity.adapter.bindViewHolder(row, 0);
        activity.adapter.bindViewHolder(row, 2);
        assertEquals("Salut", ((TextView) row.itemView.findViewById(R.id.text)).getText().toString());
        assertNull(row.itemView.findViewById(R.id.main_view).getBackground().getColorFilter());
    }
}
