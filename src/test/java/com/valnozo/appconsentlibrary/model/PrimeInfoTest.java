package com.valnozo.appconsentlibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's e-mail and phone number go to the consent platform's profile only hashed, trimmed first. */
@RunWith(RobolectricTestRunner.class)
public class PrimeInfoTest {

    @Test
    public void emailAndPhoneAreHashed() throws Exception {
        PrimeInfo info = new PrimeInfo.Builder()
                .email("  Jean@Mail.test ", HashMethodType.MD5, true)
                .phoneNumber(" +33600000000 ", HashMethodType.SHA)
                .gender(GenderType.FEMALE)
                .age(40)
                .build();
        assertEquals("4235f28d2855c8d7195c95e61638097a", info.getEmail());
        assertEquals("d18509782fc58005b9e9fc17d7e14db0a4eae94d447a0dd6e3121df284e47483", info.getPhoneNumber());
        assertEquals("FEMALE", info.getGender());
        assertEquals(Integer.valueOf(40), info.getAge());
        assertNull(info.getCountryCode());
    }

    @Test
    public void caseKeptOnRequestUnhashedEmailRefusedAndCopyKeepsHashes() throws Exception {
        PrimeInfo.Builder builder = new PrimeInfo.Builder().email("Jean@Mail.test", HashMethodType.SHA, false);
        try {
            builder.email("other@mail.test", HashMethodType.NONE, true);
            fail("an e-mail must be hashed");
        } catch (IllegalArgumentException expected) {
        }
        PrimeInfo info = builder.build();
        assertEquals("1bf04b07705d2b4ba4912b13a0111d9422a63a98e88e434cc6c279fc4e5963c3", info.getEmail());
        assertEquals(info.getEmail(), new PrimeInfo.Builder().copy(info).build().getEmail());
        assertEquals("0600", new PrimeInfo.Builder().phoneNumber(" 0600 ", HashMethodType.NONE).build().getPhoneNumber());
    }
}
