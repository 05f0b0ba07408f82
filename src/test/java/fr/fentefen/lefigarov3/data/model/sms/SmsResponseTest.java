package fr.fentefen.lefigarov3.data.model.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text-message story: messages of known people with text or a known media, each with its author and side. */
@RunWith(RobolectricTestRunner.class)
public class SmsResponseTest {

    private static final String JSON = "{"
            + "\"convo_people\":{\"1\":{\"name\":\"Anna\",\"align\":\"left\"},\"2\":{\"name\":\"Ben\",\"align\":\"right\"}},"
            + "\"convo_items\":["
            + "{\"person_id\":1,\"text\":\"Bonjour\"},"
            + "{\"person_id\":2,\"media\":{\"type\":\"gif\",\"url\":\"https://img.test/a.gif\",\"width\":400,\"height\":200}},"
            + "{\"person_id\":9,\"text\":\"stranger\"},"
            + "{\"person_id\":2,\"media\":{\"type\":\"sticker\"}},"
            + "{\"person_id\":1,\"text\":\"\"}]}";

    @Test
    public void keepsMessagesOfKnownPeopleWithTextOrKnownMedia() {
        List<SmsMessage> messages = new Gson().fromJson(JSON, SmsResponse.class).getMessages();

        assertEquals(2, messages.size());
        assertEquals("Bonjour", messages.get(0).getText());
        assertEquals("Anna", messages.get(0).getAuthor().getName());
        assertTrue(messages.get(0).isLeft());
        assertEquals(SmsMediaType.NOT_DEFINED, messages.get(0).getMediaType());

        assertEquals(SmsMediaType.GIF, messages.get(1).getMediaType());
        assertFalse(messages.get(1).isLeft());
        assertEquals(2.0f, messages.get(1).getMedia().getMediaRatio(), 0.001f);

        assertTrue("no people, no messages", new Gson().fromJson("{\"convo_items\":[{\"person_id\":1,\"text\":\"x\"}]}",
                SmsResponse.class).getMessages().isEmpty());
    }
}
