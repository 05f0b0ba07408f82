package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comments reply keeps its list of comments under "data". */
@RunWith(RobolectricTestRunner.class)
public class CommentResponseTest {
    @Test
    public void commentsUnderDataAreKept() {
        CommentResponse response = new Gson().fromJson("{\"data\":{\"comments\":[{\"id\":\"c1\",\"text\":\"Bravo\",\"replies\":[{\"id\":\"c2\",\"text\":\"Merci\"}]}]}}", CommentResponse.class);
        Object data = response.getData();
        assertTrue(data instanceof CommentDataResponse);
        SingleCommentResponse comment = ((CommentDataResponse) data).getComments().get(0);
        assertEquals("Bravo", comment.getText());
        assertEquals("c2", comment.getReplies().get(0).getId());
    }
}
