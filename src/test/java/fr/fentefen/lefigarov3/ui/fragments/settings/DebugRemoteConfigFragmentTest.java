package fr.fentefen.lefigarov3.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The remote configuration page, opened from the debug screen's button: its switch sets the remote config flag, and back returns to the debug screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugRemoteConfigFragmentTest {
    private final boolean remoteConfigEnabled = CommonsBase.IS_REMOTE_CONFIG_ENABLED;

    @After
    public void resetStaticState() {
        CommonsBase.IS_REMOTE_CONFIG_ENABLED = remoteConfigEnabled;
    }

    @Test
    public void switchSetsTheFlagAndBackReturns() {
        TestHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, DebugFragment.newInstance()).commitNow();
        activity.findViewById(R.id.debug_remote_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DebugRemoteConfigFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        activity.findViewById(R.id.real_remote_config_enabled_switch).performClick();
        assertNotEquals(remoteConfigEnabled, CommonsBase.IS_REMOTE_CONFIG_ENABLED);

        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DebugFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }
}
