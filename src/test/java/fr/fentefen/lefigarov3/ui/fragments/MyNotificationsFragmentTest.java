package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 'My notifications' (opened from the menu button into the main screen): its settings button opens the notification settings. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationsFragmentTest {
    @Test
    public void settingsButtonOpensNotificationSettings() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNotificationsFragment notifications = MyNotificationsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, notifications).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();

        notifications.requireView().findViewById(R.id.fragment_notifications_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NotificationsFragment",
                activity.getSupportFragmentManager().findFragmentById(R.id.activity_content_frame).getClass().getSimpleName());
    }
}
