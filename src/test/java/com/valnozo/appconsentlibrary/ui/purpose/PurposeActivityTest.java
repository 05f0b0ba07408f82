package com.valnozo.appconsentlibrary.ui.purpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import org.robolectric.android.controller.ActivityController;

/** One notice purpose: its name, its vendors on demand, a vendor's choice stored when leaving, replacing its old one and keeping other purposes'. */
@RunWith(RobolectricTestRunner.class)
public class PurposeActivityTest {

    @After
    public void tearDown() {
        UserConsent.clearInstance();
    }

    @Test
    public void showsVendorsOnDemandAndStoresAVendorChoice() {
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        new AppConsent(app, "https://cdn.cmp.example/config.json");
        Purpose purpose = new Purpose();
        purpose.id = "p1";
        purpose.name = "Audience";
        purpose.isCustom = true;
        purpose.customVendors.put("7", new Vendor("7", "Vendor A", "https://example.com/policy", false, true));
        UserConsent.getInstance().getPurposesFromNotice().add(purpose);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appconsent_extra_vendors", "p1_7_2;p2_3_1").commit();

        ActivityController<PurposeActivity> controller = Robolectric.buildActivity(PurposeActivity.class,
                new Intent(app, PurposeActivity.class).putExtra("custom_purpose_id", "p1")).setup();
        RecyclerView list = controller.get().findViewById(R.id.purp_recyclerview);
        LinearLayout header = (LinearLayout) layout(list).getChildAt(0);
        assertEquals("Audience", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());

        header.getChildAt(1).performClick();
        LinearLayout row = (LinearLayout) layout(list).getChildAt(1);
        assertEquals("Vendor A", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(row.getChildAt(row.getChildCount() - 1).findViewById(R.id.switch_allowed).performClick());
        controller.pause();

        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("appconsent_extra_vendors", "");
        assertEquals("p1_7_1;p2_3_1;", stored);
    }

    private static RecyclerView layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
