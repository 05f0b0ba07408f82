package fr.fentefen.lefigarov3.data.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment report counts as done only when the answer names the reported comment. */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentResponseTest {
    private static boolean reported(String json) {
        return new Gson().fromJson(json, ReportCommentResponse.class).isValid();
    }

    @Test
    public void reportIsDoneOnlyWithTheReportedCommentsId() {
        assertTrue(reported("{\"data\":{\"reportComment\":{\"id\":\"c42\"}}}"));
        assertFalse(reported("{\"data\":{\"reportComment\":{\"id\":\"\"}}}"));
        assertFalse(reported("{\"data\":{\"reportComment\":null},\"errors\":[{\"message\":\"already reported\"}]}"));
        assertFalse(reported("{\"errors\":[{\"message\":\"unauthorized\"}]}"));
    }
}
