package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Help and contact, opened from the settings: the FAQ entry opens the FAQ page in the web view screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqContactFragmentTest {
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void faqEntryOpensTheFaqPage() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commitNow();
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.settings_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View faq = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.faq_contact_faq);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(faq));
        faq.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CommonsBase.URL_FAQ, started.getStringExtra("url"));
    }
}
