package fr.fentefen.lefigarov3.data.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news push is shown as a notification once; the same article push again is filtered out. */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    @Test
    public void articlePushIsNotifiedOnce() {
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("url", "https://localhost/article/1");
        data.put("format", "article");
        data.put("title", "Titre");
        data.put("message", "Message");
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        RemoteMessage push = new RemoteMessage.Builder("app@fcm").setData(data).build();

        service.onMessageReceived(push);
        service.onMessageReceived(push);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushTypeRules() {
        Map<String, String> data = new HashMap<>();
        data.put("url", "https://localhost/article/1");
        data.put("format", "article");
        assertEquals(1, FcmListenerService.getPushType(data));
        // A ranking push (url, type_ranking, title, timestamp) opens only as a page_v1 push.
        data.put("type_ranking", "top");
        data.put("title", "Titre");
        data.put("timestamp", "1");
        assertEquals(0, FcmListenerService.getPushType(data));
        // A category wins over everything else.
        data.put("categoryId", "12");
        assertEquals(2, FcmListenerService.getPushType(data));

        Map<String, String> convo = new HashMap<>();
        convo.put("format", "convo");
        convo.put("convoId", "abc");
        assertEquals(0, FcmListenerService.getPushType(convo));
        convo.put("convoId", "42");
        assertEquals(7, FcmListenerService.getPushType(convo));
    }
}
