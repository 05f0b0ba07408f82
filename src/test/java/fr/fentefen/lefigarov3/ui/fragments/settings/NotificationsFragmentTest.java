package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import evdarix.milibrisreader.NotificationSettingsFragment;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The notifications settings (opened from the menu into the main screen): a topic switched off is stored and unsubscribed from the push service; the image switch says what turning it on does; the daily summary switch leaves the kiosk alert as it is. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void dailySummarySwitchedOffIsStoredAndUnsubscribed() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationsFragment notifications = NotificationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, notifications).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) { }
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(notifications.requireView().findViewById(R.id.notification_alert_level_0_clickable)) && TestHost.onScreen(notifications.requireView().findViewById(R.id.settings_notifications_periodical_daily_switch)));

        ((Switch) notifications.requireView().findViewById(R.id.settings_notifications_periodical_daily_switch)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true));
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(OtherDownloadService.class.getName(), push.getComponent().getClassName());
        assertEquals("graphql_page_summary", push.getStringExtra("category_id"));
        assertFalse(push.getBooleanExtra("subscribe", true));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void imageSwitchTurnedOnSaysPushesComeWithoutImage() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationSettingsFragment notifications = new NotificationSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, notifications).commitNow();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        Switch image = notifications.requireView().findViewById(R.id.settings_notifications_option_image_switch);

        assertTrue(TestHost.tap(activity, image));

        // Pushes leave out their picture while image_disabled is true (FcmListenerService).
        assertTrue(app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", false));
        assertTrue(image.isChecked());
        assertEquals("Pas d'image dans les notifications", image.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void dailySummarySwitchLeavesTheKioskAlertAlone() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationSettingsFragment notifications = new NotificationSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, notifications).commitNow();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        Switch daily = notifications.requireView().findViewById(R.id.settings_notifications_periodical_daily_switch);

        assertTrue(TestHost.tap(activity, daily));

        assertFalse(app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true));
        assertTrue(app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", true));
    }
}
