package com.valnozo.appconsentlibrary.ui.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnozo.appconsentlibrary.AppConsent;
import com.valnozo.appconsentlibrary.R;
import com.valnozo.appconsentlibrary.model.Purpose;
import com.valnozo.appconsentlibrary.model.UserConsent;
import com.valnozo.appconsentlibrary.model.Vendor;

import fr.fentefen.lefigarov3.testing.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The extra vendors of one notice purpose: listed by name, each opening its privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class ExtraVendorsActivityTest {

    @After
    public void tearDown() {
        UserConsent.clearInstance();
    }

    @Test
    public void listsThePurposeVendorsAndOpensAPolicy() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        new AppConsent(app, "https://cdn.cmp.example/config.json");
        Purpose purpose = new Purpose();
        purpose.id = "p1";
        purpose.customVendors.put("7", new Vendor("7", "Vendor A", "https://example.com/policy", false, true));
        UserConsent.getInstance().getPurposesFromNotice().add(purpose);

        ExtraVendorsActivity screen = Robolectric.buildActivity(ExtraVendorsActivity.class,
                new Intent(app, ExtraVendorsActivity.class).putExtra("purpose_id", "p1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.extra_vendors_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = (TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(0);

        assertEquals("Vendor A", name.getText().toString());
        assertTrue(name.performClick());
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/policy", opened.getDataString());
    }

    @Test
    public void unknownPurposeCloses() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        new AppConsent(app, "https://cdn.cmp.example/config.json");
        ExtraVendorsActivity screen = Robolectric.buildActivity(ExtraVendorsActivity.class,
                new Intent(app, ExtraVendorsActivity.class).putExtra("purpose_id", "none")).setup().get();
        assertTrue(screen.isFinishing());
    }
}
