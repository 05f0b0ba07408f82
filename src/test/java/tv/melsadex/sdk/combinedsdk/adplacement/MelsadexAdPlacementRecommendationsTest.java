package tv.melsadex.sdk.combinedsdk.adplacement;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import tv.melsadex.sdk.internal.AdvertisingIdHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommendations' ad choices link: the advertising id only when the reader allows ad tracking. */
@RunWith(RobolectricTestRunner.class)
public class MelsadexAdPlacementRecommendationsTest {

    private static final String BASE = "https://www.fentario.com/what-is/?";

    @After
    public void forgetId() {
        AdvertisingIdHolder.info = null;
    }

    @Test
    public void adChoicesLinkSendsTheIdOnlyWithoutLimitedTracking() {
        assertEquals(BASE + "doo=true&advertiser_id=na", MelsadexAdPlacementRecommendations.getAdChoicesURL());

        AdvertisingIdHolder.info = new AdvertisingIdClient.Info("ad-id-7", true);
        assertEquals(BASE + "doo=true&advertiser_id=null", MelsadexAdPlacementRecommendations.getAdChoicesURL());

        AdvertisingIdHolder.info = new AdvertisingIdClient.Info("ad-id-7", false);
        assertEquals(BASE + "doo=false&advertiser_id=ad-id-7", MelsadexAdPlacementRecommendations.getAdChoicesURL());
    }
}
