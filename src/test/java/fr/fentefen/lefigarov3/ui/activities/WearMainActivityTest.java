package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watch's home page opens the article list of the category its page stands for. */
@RunWith(RobolectricTestRunner.class)
public class WearMainActivityTest {
    @Test
    public void firstPageOpensItsCategoryList() {
        TestHost.start();
        WearMainActivity activity = Robolectric.buildActivity(WearMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) activity.findViewById(R.id.pager)).getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(74088L, started.getLongExtra("category_id", -1));
    }
}
