package com.callara.displaysdk.coresdkdisplay.util.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.callara.displaysdk.coresdkdisplay.util.tcfstring.SCSTcfString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device ids are sent only as the consent platform's stored answers allow. */
@RunWith(RobolectricTestRunner.class)
public class SCSIdentityTest {

    @Test
    public void storedConsentDecidesWhetherIdsMayBeSent() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SCSIdentity identity = new SCSIdentity(context, "reader-1");
        assertEquals(SCSIdentityInterface.Type.CUSTOM_ID, identity.getIdType());

        assertTrue("nothing stored", identity.canSendIDs());
        prefs.edit().putInt("IABTCF_gdprApplies", 1).commit();
        assertFalse("GDPR applies and no consent string", identity.canSendIDs());

        prefs.edit().putString("IABTCF_TCString", "CPxyz").commit();
        assertEquals(SCSTcfString.TcfVersion.TCF_VERSION_2, identity.getTcfString().getVersion());
        assertFalse("the platform stored no purposes", identity.canSendIDs());
        prefs.edit().putString("IABTCF_PurposeConsents", "0111").commit();
        assertFalse("purpose 1 refused", identity.canSendIDs());
        prefs.edit().putString("IABTCF_PurposeConsents", "1000").commit();
        assertTrue("purpose 1 given", identity.canSendIDs());
    }
}
