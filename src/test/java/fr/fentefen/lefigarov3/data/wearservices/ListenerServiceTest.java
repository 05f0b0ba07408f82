package fr.fentefen.lefigarov3.data.wearservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;

import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's side of the watch link: an article message from the watch opens that article in a task of its own. */
@RunWith(RobolectricTestRunner.class)
public class ListenerServiceTest {
    @Test
    public void articleMessageOpensTheArticle() {
        TestHost.start();
        ListenerService service = Robolectric.buildService(ListenerService.class).create().get();
        service.onMessageReceived(new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return "/fenbelix_start/article";
            }

            @Override
            public byte[] getData() {
                return "https://www.news.example/a.html".getBytes();
            }

            @Override
            public String getSourceNodeId() {
                return "watch";
            }
        });
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.news.example/a.html", opened.getStringExtra("article_url"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
