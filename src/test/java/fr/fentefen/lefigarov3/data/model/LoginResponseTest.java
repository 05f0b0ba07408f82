package fr.fentefen.lefigarov3.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login answer: the user's premium state, role names and statistics category from the numbered roles; an error gives no user. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {
    private final Gson gson = new Gson();

    private JsonObject user(String json) {
        User user = gson.fromJson(json, LoginResponse.class).getUser();
        return user == null ? null : gson.toJsonTree(user).getAsJsonObject();
    }

    @Test
    public void loginAnswerGivesUser() {
        JsonObject plusPrint = user("{\"mail\":\"a@b.fr\",\"uid\":\"u1\",\"name\":\"Ann\","
                + "\"avatar\":\"https:\\/\\/img.example\\/a.png\",\"roles\":{\"3\":\"x\",\"19\":\"y\"}}");
        assertTrue(plusPrint.get("premium").getAsBoolean());
        assertEquals("plus, print", plusPrint.get("roles").getAsString());
        assertEquals(193, plusPrint.get("statCategory").getAsInt());
        assertEquals("https://img.example/a.png", plusPrint.get("avatar").getAsString());
        assertEquals("u1", plusPrint.get("uid").getAsString());
    }

    @Test
    public void rolesDecidePremiumAndCategory() {
        JsonObject connectOnly = user("{\"uid\":\"u2\",\"roles\":{\"4\":\"x\",\"15\":\"z\"}}");
        assertFalse(connectOnly.get("premium").getAsBoolean());
        assertEquals("connect, niveauZero", connectOnly.get("roles").getAsString());
        assertEquals(4, connectOnly.get("statCategory").getAsInt());

        JsonObject selectBusiness = user("{\"uid\":\"u3\",\"roles\":{\"5\":\"x\",\"6\":\"y\"}}");
        assertTrue(selectBusiness.get("premium").getAsBoolean());
        assertEquals(5, selectBusiness.get("statCategory").getAsInt());
        assertEquals(6, user("{\"roles\":{\"6\":\"y\",\"18\":\"e\"}}").get("statCategory").getAsInt());
        assertEquals(194, user("{\"roles\":{\"19\":\"p\"}}").get("statCategory").getAsInt());

        assertNull(user("{\"uid\":\"u4\",\"error\":[{\"12026\":\"no user\"}]}"));
        assertNull(user("{\"uid\":\"u5\",\"roles\":{\"3\":\"x\"},\"error\":[]}"));
    }
}
