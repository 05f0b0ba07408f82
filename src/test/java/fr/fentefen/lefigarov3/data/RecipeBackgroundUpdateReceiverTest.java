package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recipe timer's alarm, broadcast as the article screen sets it: the stored timer is notified. */
@RunWith(RobolectricTestRunner.class)
public class RecipeBackgroundUpdateReceiverTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void storeTimer() {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer",
                "{\"id\":\"r1\",\"title\":\"Tarte\",\"step\":\"Cuire\",\"url\":\"https://www.example.com/recette/r1\",\"endTime\":0,\"timeSet\":60}").commit();
    }

    private void alarm(String articleId) {
        Intent intent = new Intent(app, RecipeBackgroundUpdateReceiver.class);
        intent.putExtra(Intent.EXTRA_TEXT, 1);
        intent.putExtra("article_id", articleId);
        new RecipeBackgroundUpdateReceiver().onReceive(app, intent);
    }

    @Test
    public void timerOfTheArticleIsNotified() {
        alarm("r1");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getNotification("https://www.example.com/recette/r1".hashCode());
        assertEquals("Tarte - Cuire", shadowOf(shown).getContentText().toString());
        assertEquals("https://www.example.com/recette/r1", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void alarmOfAnotherArticleIsDropped() {
        alarm("r2");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
