package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.Poll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A story's poll is read from the response only when it is a Poll with a question and answers. */
@RunWith(RobolectricTestRunner.class)
public class PollResponseTest {
    private static Poll poll(String json) {
        return new Gson().fromJson(json, PollResponse.class).getPoll();
    }

    @Test
    public void pollNeedsItsTypeQuestionAndAnswers() {
        Poll poll = poll("{\"__typename\":\"Poll\",\"id\":\"p1\",\"question\":\"Q ?\",\"url\":\"https://example.org/p1\","
                + "\"isActive\":true,\"answers\":[{\"id\":\"a\",\"text\":\"Oui\",\"voteCount\":3}]}");
        assertEquals("p1", poll.getId());
        assertEquals("Q ?", poll.getQuestion());
        assertTrue(poll.isActive());
        assertEquals("https://example.org/p1", poll.getUrl());
        assertEquals("Oui", poll.getAnswers().get(0).getText());
        assertEquals(3, poll.getAnswers().get(0).getVoteCount());

        assertNull(poll("{\"__typename\":\"Quiz\",\"id\":\"p2\",\"question\":\"Q ?\",\"answers\":[]}"));
        assertNull(poll("{\"__typename\":\"Poll\",\"id\":\"p3\",\"answers\":[]}"));
        assertNull(poll("{\"__typename\":\"Poll\",\"id\":\"p4\",\"question\":\"Q ?\"}"));
    }
}
