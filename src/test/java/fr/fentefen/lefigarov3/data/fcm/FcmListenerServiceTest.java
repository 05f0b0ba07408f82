package fr.fentefen.lefigarov3.data.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import fr.fentefen.lefigarov3.ui.activities.SingleSectionCategoryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes as the system delivers them: a news push shows once, even after it is dismissed; a section push shows once, as the FCM path titles it. */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    /** Waits, idling the main looper, until done holds or about ten seconds pass. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Hands an FCM event to the messaging library (c2dm RECEIVE through its receiver, else straight to its processor), which binds to the push service. */
    public static void deliver(Intent event) {
        Application app = RuntimeEnvironment.getApplication();
        // The host binds no service by itself: the library's bind reaches the push service as on a device.
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, FcmListenerService.class), service.onBind(bind));
        // The library keeps its connection per process; a test run before this one bound it to another application.
        FcmBroadcastProcessor.reset();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(event.getAction())) {
            // The build does not merge the library's manifest, so its receiver is registered as the merged manifest would.
            app.registerReceiver(new FirebaseInstanceIdReceiver(), new IntentFilter(event.getAction()));
            app.sendOrderedBroadcast(event, null);
        } else {
            new FcmBroadcastProcessor(app).process(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void dismissedArticlePushIsNotShownAgain() throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("url", "https://localhost/article/1").putExtra("format", "article")
                .putExtra("title", "Titre").putExtra("message", "Message")
                .putExtra("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        deliver(push);
        await(() -> shown() == 1);
        assertEquals(1, shown());

        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        deliver(push);
        // Pushes are handled in turn: once the next article shows, the dismissed one has been handled.
        deliver(new Intent(push).putExtra("url", "https://localhost/article/2"));
        await(() -> shown() > 0);
        assertEquals(1, shown());
    }

    @Test
    public void sectionPushShowsOnceAndOpensTheSection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Callable<String> title = () -> shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("categoryId", "12").putExtra("title", "Sport").putExtra("message", "Message"));
        await(() -> shown() == 1);
        // Services the push started run as on a device (the library's binding, recorded as a start, is served already): none may post it again.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null) {
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
                await(() -> !"Sport".equals(title.call()));
            }
        }
        assertEquals(1, shown());
        assertEquals("Sport", title.call());
        assertEquals(SingleSectionCategoryActivity.class.getName(),
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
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
