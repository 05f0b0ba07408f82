package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import io.fenmelio.appconsent.injektor.Injektor;
import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up's external ids: the device's advertising id and tracking flag replace the stored ones, other ids are kept; unreadable ids are dropped. */
@RunWith(RobolectricTestRunner.class)
public class LoaderInitializerTest {

    private static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    @Test
    public void advertisingIdReplacesTheStoredOneAndKeepsTheOtherIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InjektorInitializerContentProvider.class);
        Injektor injektor = InjektorInitializerContentProvider.injektor;
        SharedPreferences prefs = (SharedPreferences) injektor.instance(
                JvmClassMappingKt.getKotlinClass(SharedPreferences.class), "private");
        prefs.edit().putString("sfbx_external_ids", "{\"ac_gaid\":\"old\",\"ac_lt\":\"true\",\"crm\":\"42\"}").commit();
        Settings.Secure.putString(context.getContentResolver(), "advertising_id", ID);
        Settings.Secure.putInt(context.getContentResolver(), "limit_ad_tracking", 0);
        LoaderInitializer initializer = (LoaderInitializer) injektor.instance(
                JvmClassMappingKt.getKotlinClass(LoaderInitializer.class), null);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> initializer.updateExternalIds(context, continuation));

        assertEquals(ID, prefs.getString("sfbx_advertising_id", null));
        assertFalse(prefs.getBoolean("sfbx_is_tracking_limited", true));
        JSONObject ids = new JSONObject(prefs.getString("sfbx_external_ids", "{}"));
        assertEquals(ID, ids.getString("ac_gaid"));
        assertEquals("false", ids.getString("ac_lt"));
        assertEquals("42", ids.getString("crm"));
        assertEquals(3, ids.length());

        prefs.edit().putString("sfbx_external_ids", "not json").commit();
        Settings.Secure.putString(context.getContentResolver(), "advertising_id", null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> initializer.updateExternalIds(context, continuation));
        assertFalse(prefs.contains("sfbx_advertising_id"));
        assertTrue(prefs.getBoolean("sfbx_is_tracking_limited", false));
        assertEquals("{\"ac_lt\":\"true\"}", prefs.getString("sfbx_external_ids", null));
    }
}
