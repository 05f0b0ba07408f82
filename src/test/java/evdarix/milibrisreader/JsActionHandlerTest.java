package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent page's JS bridge: setIabKeys writes the TCF keys for the app, deleteState clears them but keeps the ids; bad messages do nothing. */
@RunWith(RobolectricTestRunner.class)
public class JsActionHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences("h5-" + name, Context.MODE_PRIVATE);
    }

    private final CoroutineDispatcher dispatcher = Dispatchers.getUnconfined();
    private final SharedPreferences privatePrefs = prefs("private");
    private final SharedPreferences consentPrefs = prefs("consent");
    private final SharedPreferences gcmPrefs = prefs("gcm");
    private final JsActionHandler handler = new JsActionHandler(new AppConsentController(dispatcher,
            new JsCallbackFlow(dispatcher), new StoreHolder(dispatcher),
            new PrivateConsentDataSource(privatePrefs, new JsonCodec(), prefs("legacy")),
            new ConsentPreferences(consentPrefs), new JsonCodec(),
            new GcmConsentRepository(new ConsentApiClient("test"), new PreferencesStore(gcmPrefs))));

    @Test
    public void deleteStateClearsTheStoresAndBadMessagesAreIgnored() {
        Set<String> iabKeys = Collections.singleton("IABTCF_TCString");
        privatePrefs.edit().putStringSet("sfbx_iab_keys", iabKeys).putString("sfbx_current_state", "s")
                .putString("sfbx_external_ids", "{\"a\":\"b\"}").commit();
        consentPrefs.edit().putString("IABTCF_TCString", "tc").putString("app_key", "kept").commit();
        gcmPrefs.edit().putString("appconsent_ad_storage", "granted").commit();

        handler.cmpMessageHandler("");
        handler.cmpMessageHandler("not json");
        handler.cmpMessageHandler("{\"target\":\"x\"}");
        assertEquals("s", privatePrefs.getString("sfbx_current_state", null));

        handler.cmpMessageHandler("{\"action\":\"deleteState\"}");
        assertEquals(Collections.singleton("sfbx_external_ids"), privatePrefs.getAll().keySet());
        assertFalse(consentPrefs.contains("IABTCF_TCString"));
        assertTrue(consentPrefs.contains("app_key"));
        assertFalse(gcmPrefs.contains("appconsent_ad_storage"));
    }

    @Test
    public void setIabKeysWritesTheTcfKeysForTheAppAndRemembersThem() {
        handler.cmpMessageHandler("{\"action\":\"setIabKeys\",\"target\":"
                + "{\"IABTCF_gdprApplies\":1,\"IABTCF_TCString\":\"abc\"}}");
        assertEquals(1, consentPrefs.getInt("IABTCF_gdprApplies", 0));
        assertEquals("abc", consentPrefs.getString("IABTCF_TCString", null));
        assertEquals(Set.of("IABTCF_gdprApplies", "IABTCF_TCString"), privatePrefs.getStringSet("sfbx_iab_keys", null));

        handler.cmpMessageHandler("{\"action\":\"setIabKeys\"}");
        assertEquals("", privatePrefs.getString("sfbx_current_iab", null));
        assertEquals(2, privatePrefs.getStringSet("sfbx_iab_keys", null).size());
    }
}
