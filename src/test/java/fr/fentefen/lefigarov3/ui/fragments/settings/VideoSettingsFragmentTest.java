package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video settings (no screen opens them yet; shown in the main screen like the other settings): the audio choice and the main switch are stored when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsFragmentTest {
    private MainActivity activity;

    private View open() {
        TestHost.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, VideoSettingsFragment.Companion.newInstance()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    @Test
    public void audioChoiceIsStoredOnClose() {
        View view = open();
        view.findViewById(R.id.settings_video_audio_clickable).performClick();
        assertTrue(view.findViewById(R.id.settings_video_audio_checkbox).isSelected());
        activity.getSupportFragmentManager().popBackStackImmediate();
        SharedPreferences settings = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        assertTrue(settings.getBoolean("fr.fentefen.lefigarov3.settings.video_main", false));
        assertFalse(settings.getBoolean("fr.fentefen.lefigarov3.settings.video_option", true));
    }

    @Test
    public void switchingOffDimsTheChoicesAndIsStored() {
        View view = open();
        ((Switch) view.findViewById(R.id.settings_video_switch)).setChecked(false);
        assertFalse(view.findViewById(R.id.settings_video_video_checkbox).isSelected());
        assertEquals(View.VISIBLE, view.findViewById(R.id.settings_video_click_catcher).getVisibility());
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getBoolean("fr.fentefen.lefigarov3.settings.video_main", true));
    }
}
