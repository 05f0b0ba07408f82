package fr.fentefen.lefigarov3.data.model.agora.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account server's "me" answer gives the user with premium level, statistics role, ad keywords and reader id. */
@RunWith(RobolectricTestRunner.class)
public class UserMeResponseTest {

    private static User user(String json) {
        return new Gson().fromJson(json, UserMeResponse.class).getUser_2();
    }

    @Test
    public void answerGivesTheUserWithItsOffers() {
        User user = user("{\"user\":{\"id\":\"u1\",\"email\":\"a@b.test\",\"username\":\"ab\",\"is_premium\":true,"
                + "\"partner_identifiers\":[null,{\"source\":\"other\",\"external_id\":\"o\"},"
                + "{\"source\":\"evdarix\",\"external_id\":\"\"},{\"source\":\"evdarix\",\"external_id\":\"E7\"}]},"
                + "\"offers\":[{\"slug\":\"access\"},{\"slug\":\"premium\"},{\"slug\":\"unknown\"}],\"roles\":[\"test\",\"plus\"]}");

        assertEquals("u1", user.getId());
        assertEquals(0, user.getLegacyId());
        assertEquals(2, user.getPremiumLevel());
        assertEquals("access_premium_unknown", user.getStatRoles());
        assertTrue(user.isCappingPremium());
        assertEquals("test,plus", user.getUserAdKeywords().getRoles());
        assertEquals("access,premium,unknown", user.getUserAdKeywords().getOffers());
        assertTrue(user.getUserAdKeywords().getHasPartner());
        assertEquals("E7", user.getEvdarixUserId());
        assertEquals(Integer.valueOf(0), user.getUserModerationStatus());
    }

    @Test
    public void premiumRolesWithoutOffersAndOffersThatDoNotCap() {
        User roleOnly = user("{\"user\":{\"id\":\"u\",\"email\":\"e\",\"username\":\"n\",\"username_moderation_status\":2},"
                + "\"roles\":[\"bourse_premium\"]}");
        assertEquals(1, roleOnly.getPremiumLevel());
        assertNull(roleOnly.getStatRoles());
        assertEquals("", roleOnly.getUserAdKeywords().getOffers());
        assertFalse(roleOnly.getUserAdKeywords().getHasPartner());
        assertNull(roleOnly.getEvdarixUserId());
        assertEquals(Integer.valueOf(2), roleOnly.getUserModerationStatus());

        User privilege = user("{\"user\":{\"id\":\"u\",\"email\":\"e\",\"username\":\"n\",\"partner_identifiers\":[]},"
                + "\"offers\":[{\"slug\":\"privilege\"},{\"slug\":\"bourse\"}],\"roles\":[]}");
        assertEquals(3, privilege.getPremiumLevel());
        assertFalse(privilege.isCappingPremium());
        assertFalse(privilege.getUserAdKeywords().getHasPartner());
        assertEquals("", privilege.getUserAdKeywords().getRoles());
    }
}
