package com.bellemex.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad device id: made once and stored, read back after, and only its SHA-1 given out in regulated mode. */
@RunWith(RobolectricTestRunner.class)
public class OpenUDIDUtilTest {

    @Test
    public void deviceIdIsStoredOnceAndHashedInRegulatedMode() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);

        String made = new OpenUDIDUtil(context, false).getOpenUDIDInContext();
        assertNotNull(made);
        assertEquals(made, prefs.getString("openudid", null));
        assertEquals(made, new OpenUDIDUtil(context, false).getOpenUDIDInContext());

        prefs.edit().putString("openudid", "reader-device-1").commit();
        assertEquals("reader-device-1", new OpenUDIDUtil(context, false).getOpenUDIDInContext());
        assertEquals("9e45f88e5f8b2cd8c82d026ba507f3616acb551c", new OpenUDIDUtil(context, true).getOpenUDIDInContext());
        assertEquals("the stored id stays raw", "reader-device-1", prefs.getString("openudid", null));
    }
}
