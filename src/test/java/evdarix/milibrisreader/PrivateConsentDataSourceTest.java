package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent store's start: the former SDK's identity is moved in once, its keys purged only after publication. */
@RunWith(RobolectricTestRunner.class)
public class PrivateConsentDataSourceTest {

    @Test
    public void legacyIdentityIsMigratedOnceAndPurgedAfterPublication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("h5-private", Context.MODE_PRIVATE);
        SharedPreferences legacy = context.getSharedPreferences("h5-legacy", Context.MODE_PRIVATE);
        legacy.edit().putString("appconsent_user_id", "u1").putLong("appconsent_notice_expiration", 90_000L)
                .putString("appconsent_last_cmp_hash", "h").putString("appconsent_external_ids", "{\"crm\":\"42\"}")
                .commit();

        new PrivateConsentDataSource(prefs, new JsonCodec(), legacy);
        assertEquals("u1", prefs.getString("uuid", null));
        JSONObject cfu = new JSONObject(prefs.getString("sfbx_current_cfu", "{}"));
        assertEquals("h", cfu.getString("cmpHash"));
        assertEquals(90, cfu.getLong("appconsentConsentExpiration"));
        assertEquals("{\"crm\":\"42\"}", prefs.getString("sfbx_external_ids", null));
        assertTrue(legacy.getBoolean("APPCONSENT_LEGACY_PUBLISH_PENDING", false));
        assertTrue(legacy.contains("appconsent_user_id"));

        prefs.edit().putString("uuid", "u2").commit();
        legacy.edit().putBoolean("APPCONSENT_LEGACY_PUBLISH_PENDING", false).commit();
        new PrivateConsentDataSource(prefs, new JsonCodec(), legacy);
        assertEquals("u2", prefs.getString("uuid", null));
        assertFalse(legacy.contains("appconsent_user_id"));
        assertFalse(legacy.contains("appconsent_external_ids"));
        assertTrue(legacy.getBoolean("APPCONSENT_LEGACY_PURGE_V1", false));
    }
}
