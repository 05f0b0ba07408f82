package com.obverel.mobile.android.internal.utils.tracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device description the audience events carry. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoRetrieverTest {

    @Test
    public void phoneInNormalModeIsReportedAsMobile() {
        assertEquals("mobile", new DeviceInfoRetriever(RuntimeEnvironment.getApplication()).getDeviceInfo().get("devicePlatform"));
    }
}
