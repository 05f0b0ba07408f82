package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget's settings as the launcher opens them to configure a widget: back confirms that widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsActivityTest {

    @Test
    public void backConfirmsTheWidget() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
        WidgetSettingsActivity settings = Robolectric.buildActivity(WidgetSettingsActivity.class, configure).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TestHost.draw(settings);
        assertTrue(TestHost.onScreen(settings.findViewById(R.id.back)) && TestHost.onScreen(settings.findViewById(R.id.checkbox)));
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(5, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
