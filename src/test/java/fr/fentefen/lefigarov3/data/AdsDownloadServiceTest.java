package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.data.stats.StatsManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad bid service, started as the ad helpers start it for one slot: the bid request's outcome is logged for the ad debug screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsDownloadServiceTest {

    @After
    public void reset() {
        StatsManager.sCanUseAmazon = false;
        AdsCommons.sDebugInfoList.clear();
    }

    @Test
    public void bidRequestOfTheSlotIsMadeAndLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatsManager.sCanUseAmazon = true;
        AdsCommons.sDebugInfoList.clear();
        AdsCommons.sAmazonBannerAdsInfo[1] = null;
        Intent intent = new Intent(app, AdsDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, AdsDownloadService.GET_AMAZON_ADS_INFO);
        intent.putExtra("amazon_size", 1);
        IntentService service = Robolectric.buildService(AdsDownloadService.class, intent).create().startCommand(0, 1).get();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service)).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AdsCommons.sDebugInfoList.size());
        assertTrue(AdsCommons.sDebugInfoList.get(0).toString(), AdsCommons.sDebugInfoList.get(0).toString().contains("Error: No fill"));
        assertNull("no bid is kept for the slot", AdsCommons.sAmazonBannerAdsInfo[1]);
    }
}
