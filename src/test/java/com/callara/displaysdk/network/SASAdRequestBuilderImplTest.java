package com.callara.displaysdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo;
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo;
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity;
import com.callara.displaysdk.model.SASAdPlacement;
import com.callara.displaysdk.model.SASContextInfo;
import com.callara.displaysdk.util.SASLibraryInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad call: its URL with sorted, encoded parameters, and what consent lets it send. */
@RunWith(RobolectricTestRunner.class)
public class SASAdRequestBuilderImplTest {

    private SASAdRequestBuilderImpl builder() {
        Context context = RuntimeEnvironment.getApplication();
        SASContextInfo contextInfo = new SASContextInfo(SASLibraryInfo.INSTANCE, SCSLibraryInfo.getSharedInstance(),
                SCSDeviceInfo.INSTANCE, new SCSIdentity(context, "reader-1"), SCSAppUtil.getSharedInstance(context),
                SCSNetworkInfo.NetworkType.NETWORK_CONNECTION_TYPE_4G);
        SCSRemoteConfig remoteConfig = new SCSRemoteConfig(3600, null, new SCSRemoteConfig.SmartConfig(1,
                "http://localhost:1", new SCSRemoteConfig.SmartConfig.AdCallParameters(
                        Map.of("siteid", "0", "extra", "a b"), Map.of()), 0, ""), null, 1, "");
        SASAdRequestInfo info = new SASAdRequestInfo(new SASAdPlacement(11, 22, 33, "section=sport"), null, null, null, "1700");
        return new SASAdRequestBuilderImpl(info, contextInfo, remoteConfig);
    }

    @Test
    public void urlHoldsThePlacementAndRefusedConsentHidesIds() throws Exception {
        String version = SASLibraryInfo.INSTANCE.getVersion();
        assertEquals("http://localhost:1/ac?extra=a%20b&fmtid=33&pgid=22&siteid=11&tgt=section%3Dsport&tmstp=1700&vct=4&visit=M&vrn="
                + version, builder().buildUrl());
        Map<String, Object> post = builder().buildPostParameters();
        assertEquals("reader-1", post.get("uid"));
        assertEquals("cell", post.get("connexion"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("IABTCF_gdprApplies", 1).commit();
        assertTrue(builder().buildUrl().contains("&tgt=section%3Dsport%3Bconsent%3Drejected&"));
        assertFalse(builder().buildPostParameters().containsKey("uid"));
    }
}
