package fr.fentefen.lefigarov3.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer to posting a comment: the comment when added, else the server's message, and when to refresh the login. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentResponseTest {

    private static PostCommentResponse parse(String json) {
        return new Gson().fromJson(json, PostCommentResponse.class);
    }

    @Test
    public void answerGivesTheCommentOrTheErrorAndAsksForANewTokenWhenRefused() {
        PostCommentResponse added = parse("{\"data\":{\"addComment\":\"c-42\"}}");
        assertTrue(added.isValid());
        assertEquals("c-42", added.getMessage());
        assertFalse(added.needRefreshToken());

        PostCommentResponse tooLong = parse("{\"data\":{\"addComment\":null},\"errors\":["
                + "{\"message\":\"\"},{\"message\":\"Comment too long\",\"extensions\":{\"code\":\"BAD_USER_INPUT\"}}]}");
        assertFalse(tooLong.isValid());
        assertEquals("Comment too long", tooLong.getMessage());
        assertFalse(tooLong.needRefreshToken());

        assertTrue("refused by code", parse("{\"errors\":[{\"message\":\"nope\",\"extensions\":{\"code\":\"UNAUTHORIZED\"}}]}")
                .needRefreshToken());
        assertTrue("refused by message", parse("{\"errors\":[{\"message\":\"Permissions is required\"}]}").needRefreshToken());
        assertEquals("", parse("{}").getMessage());
    }
}
