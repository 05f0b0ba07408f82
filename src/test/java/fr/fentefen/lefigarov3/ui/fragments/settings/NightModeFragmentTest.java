package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The night mode choice, opened by its link on the main screen: it shows the stored choice and stores a new one. */
@RunWith(RobolectricTestRunner.class)
public class NightModeFragmentTest {
    private static final String KEY = "fr.fentefen.lefigarov3.settings.night_mode";

    @After
    public void resetStaticState() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private MainActivity open(SharedPreferences settings, int stored) {
        settings.edit().putInt(KEY, stored).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://night_mode"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void storedChoiceIsShownAndANewOneIsStored() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = app.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        MainActivity main = open(settings, 0);
        View night = screen(main);
        assertTrue(night.findViewById(R.id.night_mode_never_checkbox).isSelected());
        assertFalse(night.findViewById(R.id.night_mode_auto_checkbox).isSelected());

        TestHost.draw(main);
        assertTrue(TestHost.onScreen(night.findViewById(R.id.night_mode_auto_text)));
        night.findViewById(R.id.night_mode_auto_layout).performClick();
        assertTrue(night.findViewById(R.id.night_mode_auto_checkbox).isSelected());
        assertFalse(night.findViewById(R.id.night_mode_never_checkbox).isSelected());
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(1, settings.getInt(KEY, -1));
    }

    @Test
    public void unknownStoredValueShowsNever() {
        TestHost.start();
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        View night = screen(open(settings, 7));
        assertTrue(night.findViewById(R.id.night_mode_never_checkbox).isSelected());
        assertFalse(night.findViewById(R.id.night_mode_on_checkbox).isSelected());
    }
}
