package com.callara.displaysdk.coresdkdisplay.util.ccpastring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The CCPA string decides whether the ad requests may carry the device identifiers. */
public class SCSCcpaStringTest {

    @Test
    public void onlyAnOptOutInAValidVersionOneStringBlocksIds() {
        assertTrue(new SCSCcpaString("1YN-").canSendIds());
        assertTrue(new SCSCcpaString("1---").canSendIds());
        assertFalse(new SCSCcpaString("1YYN").canSendIds());
    }

    @Test
    public void malformedOrUnknownVersionStringsAreInvalidAndBlockIds() {
        for (String s : new String[]{"", "1YNNX", "1YNA", "YNNN", "2NNN"}) {
            SCSCcpaString ccpa = new SCSCcpaString(s);
            assertFalse(s, ccpa.isValid());
            assertFalse(s, ccpa.canSendIds());
        }
    }
}
