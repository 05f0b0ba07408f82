package tv.melsadex.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import evdarix.milibrisreader.VersionInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.melsadex.sdk.MelsadexMediationSettings;

/** The mediation adapter: the app must name its package, requests say whether ad resizing is listened to and which mediation asks. */
@RunWith(RobolectricTestRunner.class)
public class MelsadexContextAdapterTest {

    @Test
    public void requestsCarryTheMediationContext() {
        MelsadexContextAdapter adapter = new MelsadexContextAdapter() { };
        assertNull(adapter.checkAppId(RuntimeEnvironment.getApplication(), "test"));

        MelsadexMediationSettings listened = new MelsadexMediationSettings.Builder().setMediationListenerKey(3).build();
        adapter.addingContextInfos(listened);
        assertEquals("1", listened.getAdRequestSettings().getExtras().get("hasSubscribedToAdResizing"));
        assertEquals(Map.of("mediation", "admob", "mediationVersion", "23.6.0"), listened.getAdPlacementSettings().getExtras());

        MelsadexMediationSettings unlistened = new MelsadexMediationSettings.Builder().build();
        adapter.addingContextInfos(unlistened);
        assertEquals("0", unlistened.getAdRequestSettings().getExtras().get("hasSubscribedToAdResizing"));

        VersionInfo version = adapter.getVersionInfo();
        assertEquals(23, version.getMajorVersion());
        assertEquals(6, version.getMinorVersion());
        assertEquals(0, version.getMicroVersion());
        assertEquals(2, adapter.getSDKVersionInfo().getMinorVersion());
    }
}
