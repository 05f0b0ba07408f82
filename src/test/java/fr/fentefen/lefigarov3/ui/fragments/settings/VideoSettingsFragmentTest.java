package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video settings (no screen opens them yet; shown in the main screen like the other settings): choosing audio is stored when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsFragmentTest {
    @Test
    public void audioChoiceIsStoredOnClose() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, VideoSettingsFragment.Companion.newInstance()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        view.findViewById(R.id.settings_video_audio_clickable).performClick();
        assertTrue(view.findViewById(R.id.settings_video_audio_checkbox).isSelected());
        activity.getSupportFragmentManager().popBackStackImmediate();
        SharedPreferences settings = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        assertTrue(settings.getBoolean("fr.fentefen.lefigarov3.settings.video_main", false));
        assertFalse(settings.getBoolean("fr.fentefen.lefigarov3.settings.video_option", true));
    }
}
