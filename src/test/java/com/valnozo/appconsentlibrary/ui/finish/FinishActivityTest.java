package com.valnozo.appconsentlibrary.ui.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valnozo.appconsentlibrary.AppConsent;
import com.valnozo.appconsentlibrary.AppConsentTheme;
import com.valnozo.appconsentlibrary.R;

import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen shown once the consent is saved: thanks the reader and closes on its button. */
@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    @Test
    public void showsTheThanksAndClosesOnItsButton() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        new AppConsent(app, "https://cdn.cmp.example/config.json");
        AppConsentTheme.Instance.getInstance().finishTitleText = "Thanks, <b>saved</b>";

        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, new Intent(app, FinishActivity.class)).setup().get();

        assertEquals("Thanks, saved", ((TextView) finish.findViewById(R.id.text_congrats)).getText().toString());
        assertTrue(finish.findViewById(R.id.finish_configure).performClick());
        assertTrue(finish.isFinishing());
    }
}
