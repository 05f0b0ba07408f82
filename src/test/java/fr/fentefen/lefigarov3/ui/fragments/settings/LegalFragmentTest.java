package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legal notice, opened from the settings, shows the legal text. */
@RunWith(RobolectricTestRunner.class)
public class LegalFragmentTest {
    @Test
    public void showsTheLegalText() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        activity.findViewById(R.id.settings_legales).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.legal_text);
        assertEquals(Html.fromHtml(activity.getString(R.string.settings_legal_text)).toString(), text.getText().toString());
    }
}
