package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A poll question's answer: checked before sending (empty, too short, not a mail) and sent as text or option ids. */
@RunWith(RobolectricTestRunner.class)
public class PoolTest {

    private static Pool pool(String json) {
        return new Gson().fromJson(json, Pool.class);
    }

    private static Pool text(String answerType, String answer) {
        return pool("{\"type\":\"text\",\"answer\":{\"type\":\"" + answerType + "\",\"size\":{\"minCharacters\":3},"
                + "\"defaultAnswer\":" + (answer == null ? "null" : "\"" + answer + "\"") + "}}");
    }

    @Test
    public void typedAnswersAreCheckedAndSentAsTyped() {
        assertEquals(Pool.OK, text("text", "abc").getStatus());
        assertEquals("abc", text("text", "abc").getServerAnswer());
        assertEquals(Pool.TOO_SHORT, text("number", "12").getStatus());
        assertEquals(Pool.EMPTY, text("text", null).getStatus());
        assertEquals("", text("text", null).getServerAnswer());
        assertEquals(Pool.NOT_MAIL, text("mail", "reader@").getStatus());
        assertEquals(Pool.OK, text("mail", "reader@example.org").getStatus());
        assertEquals("unknown answer type", Pool.EMPTY, text("colour", "red").getStatus());
    }

    @Test
    public void checkedOptionsAreSentAsTheirIds() {
        Pool checkbox = pool("{\"type\":\"checkbox\",\"options\":[{\"id\":\"3\",\"isDefaultSet\":true},{\"id\":\"5\"},"
                + "{\"id\":\"7\",\"isDefaultSet\":true}]}");
        assertEquals(Pool.OK, checkbox.getStatus());
        assertEquals("3|7", checkbox.getServerAnswer());
        Pool none = pool("{\"type\":\"ticker\",\"options\":[{\"id\":\"3\"}]}");
        assertEquals(Pool.EMPTY, none.getStatus());
        assertEquals("", none.getServerAnswer());
        assertEquals("unknown pool type", Pool.EMPTY, pool("{\"type\":\"slider\"}").getStatus());
    }
}
