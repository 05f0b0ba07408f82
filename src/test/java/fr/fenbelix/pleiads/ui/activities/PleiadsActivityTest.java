package fr.fenbelix.pleiads.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import fr.fenbelix.pleiads.R;
import fr.fenbelix.pleiads.ui.fragments.PleiadsFragment;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The pleiads screen, opened as a pleiads ad's button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PleiadsActivityTest {

    private PleiadsActivity open(String pleiadsId) {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PleiadsActivity.class).setAction(Intent.ACTION_VIEW);
        if (pleiadsId != null) {
            intent.putExtra("pleiads_id", pleiadsId);
        }
        PleiadsActivity activity = Robolectric.buildActivity(PleiadsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutIdItCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void showsThePleiadsAndBackCloses() {
        PleiadsActivity activity = open("12");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PleiadsFragment);
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(activity.findViewById(R.id.recycler)));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
