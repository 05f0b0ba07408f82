package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.LogoutWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.dialogs.LogoutDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen (opened from the menu into the main screen): the account rows follow the signed-in user, logout, and the night mode choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        TestHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetStaticState() {
        AppConstants.currentUser = null;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private View openSettings() {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    @Test
    public void accountRowsFollowTheUserAndLogoutSignsOut() {
        View settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_account_connect).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.settings_account_logout_layout).getVisibility());

        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        AppConstants.currentArticleId = "tok1";
        activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.agora_token", "tok1").commit();
        settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_account_connect).getVisibility());
        assertEquals("a@b.c", ((TextView) settings.findViewById(R.id.settings_account_user_mail)).getText().toString());

        settings.findViewById(R.id.settings_account_logout_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(LogoutDialog.TAG);
        dialog.requireView().findViewById(R.id.logout_button_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppConstants.currentUser);
        assertNull(AppConstants.currentArticleId);
        assertNull(activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getString("fr.fentefen.lefigarov3.settings.agora_token", null));
        assertEquals(LogoutWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightModeOnIsStored() {
        openSettings().findViewById(R.id.settings_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.night_mode_on_layout).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        SharedPreferences settings = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        for (int i = 0; i < 100 && !settings.contains("fr.fentefen.lefigarov3.settings.night_mode"); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, settings.getInt("fr.fentefen.lefigarov3.settings.night_mode", 1));
    }
}
