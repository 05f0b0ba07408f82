package com.callara.displaysdk.coresdkdisplay.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VAST time offsets: percentages of the creative, seconds, hh:mm:ss[.mmm] and mm:ss durations, the rest invalid. */
@RunWith(RobolectricTestRunner.class)
public class SCSTimeUtilTest {

    @Test
    public void offsetsAreReadInEveryVastForm() {
        assertEquals(333, SCSTimeUtil.parseTimeOffset("33%", 1010));
        assertEquals(12_500, SCSTimeUtil.parseTimeOffset("12.5", 0));
        assertEquals(3_723_000, SCSTimeUtil.parseTimeOffset("01:02:03", 0));
        assertEquals(3_723_400, SCSTimeUtil.parseTimeOffset("01:02:03.4", 0));
        assertEquals(3_723_456, SCSTimeUtil.parseTimeOffset("01:02:03.4567", 0));
        assertEquals(123_000, SCSTimeUtil.parseTimeOffset("02:03", 0));
        assertEquals(SCSTimeUtil.TimeOffsetType.PERCENTAGE, SCSTimeUtil.timeOffsetType("0%"));
        assertEquals(SCSTimeUtil.TimeOffsetType.DURATION, SCSTimeUtil.timeOffsetType("00:00:05"));
    }

    @Test
    public void malformedOffsetsAreInvalid() {
        for (String bad : new String[]{"150%", "%", "-5%", "00:75:00", "ten", "", null}) {
            assertEquals(bad, -1, SCSTimeUtil.parseTimeOffset(bad, 1000));
            assertEquals(bad, SCSTimeUtil.TimeOffsetType.INVALID, SCSTimeUtil.timeOffsetType(bad));
        }
    }
}
