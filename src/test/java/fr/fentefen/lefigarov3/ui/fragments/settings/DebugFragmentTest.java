package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug screen (settings row): it shows the build details, resets the premium ad counters and clears the stored logs. */
@RunWith(RobolectricTestRunner.class)
public class DebugFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void showsBuildInfoAndResetsAdCounters() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info", 0).edit().putInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", 5).commit();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.settings_debug).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View debug = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();

        assertTrue(((TextView) debug.findViewById(R.id.debug_info)).getText().toString().startsWith("Version name: "));
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(debug.findViewById(R.id.debug_info)) && TestHost.onScreen(debug.findViewById(R.id.reset_premium_ads_counter)));
        debug.findViewById(R.id.reset_premium_ads_counter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info", 0).getInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", -1));
        activity.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.persistent_logs", "log").commit();
        debug.findViewById(R.id.clear_persistent_logs).performClick();
        assertFalse(activity.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).contains("fr.fentefen.lefigarov3.data.persistent_logs"));
    }
}
