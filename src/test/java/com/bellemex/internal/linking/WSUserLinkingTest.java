package com.bellemex.internal.linking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linking service's answer: an "ok" with a URL records the link with its advertising id until its ttl ends. */
@RunWith(RobolectricTestRunner.class)
public class WSUserLinkingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("WS_ANDROID_LINKING_PREFS", Context.MODE_PRIVATE);

    private void answer(String json) throws Exception {
        WSUserLinking linking = new WSUserLinking(context, "idfa-1");
        linking.new ServiceResponseImpl().onResponse(json == null ? null : new JSONObject(json));
        linking.cleanUp();
    }

    @Test
    public void anOkAnswerWithAUrlRecordsTheLinkUntilItsTtl() throws Exception {
        long before = System.currentTimeMillis();
        answer("{\"status\":\"ok\",\"url\":\"http://localhost/link\",\"ttl\":\"24\"}");
        long after = System.currentTimeMillis();

        assertTrue(prefs.getBoolean("HAS_LINKED", false));
        assertEquals("idfa-1", prefs.getString("ANDROID_IDFA", null));
        long expiry = prefs.getLong("TIMESTAMP", 0L) - TimeUnit.HOURS.toMillis(24);
        assertTrue(expiry >= before && expiry <= after);
    }

    @Test
    public void otherAnswersRecordNothing() throws Exception {
        answer("{\"status\":\"error\",\"url\":\"http://localhost/link\",\"error\":\"denied\"}");
        answer("{\"status\":\"ok\"}");
        answer("{\"url\":\"http://localhost/link\"}");
        answer(null);
        assertFalse(prefs.contains("HAS_LINKED"));
        assertFalse(prefs.contains("TIMESTAMP"));
    }
}
