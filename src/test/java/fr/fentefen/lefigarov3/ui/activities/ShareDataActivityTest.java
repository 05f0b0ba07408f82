package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer to share a subscription closes at once for a reader without a usable premium. */
@RunWith(RobolectricTestRunner.class)
public class ShareDataActivityTest {

    @Test
    public void closesWithoutPremium() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ShareDataActivity share = Robolectric.buildActivity(ShareDataActivity.class).setup().get();
        assertTrue(share.isFinishing());
    }
}
