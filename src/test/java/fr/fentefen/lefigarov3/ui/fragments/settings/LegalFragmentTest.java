package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.annotation.Config;

/** The legal notice, opened from the settings, shows the legal text. */
@RunWith(RobolectricTestRunner.class)
public class LegalFragmentTest {
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void showsTheLegalText() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://settings"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.settings_legales).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.legal_text);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(text));
        assertEquals(Html.fromHtml(activity.getString(R.string.settings_legal_text)).toString(), text.getText().toString());
    }
}
