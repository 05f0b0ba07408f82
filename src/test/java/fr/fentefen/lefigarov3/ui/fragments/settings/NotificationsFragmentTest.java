package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.InitializationProvider;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notifications settings (opened from the menu into the main screen): a topic switched off is stored and unsubscribed from the push service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Test
    public void dailySummarySwitchedOffIsStoredAndUnsubscribed() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        ComponentName media = new ComponentName(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(media), media,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationsFragment notifications = NotificationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, notifications).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) { }

        ((Switch) notifications.requireView().findViewById(R.id.settings_notifications_periodical_daily_switch)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true));
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(OtherDownloadService.class.getName(), push.getComponent().getClassName());
        assertEquals("graphql_page_summary", push.getStringExtra("category_id"));
        assertFalse(push.getBooleanExtra("subscribe", true));
    }
}
