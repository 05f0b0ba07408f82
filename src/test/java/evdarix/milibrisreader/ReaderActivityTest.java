package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdarix.onereader.feature.OneReaderActivity;
import com.evdarix.onereader.feature.OneReaderArticlesActivity;
import com.evdarix.reader.XmlPdfReaderDataSource;

import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.testing.DeviceSaxParserFactory;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.KioskActivityHelper;
import fr.fentefen.lefigarov3.utils.KioskUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reader screen takes the session its caller bound into the intent; without one it closes. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @After
    public void tearDown() {
        System.clearProperty(DeviceSaxParserFactory.PROPERTY);
    }

    @Test
    public void readerTakesTheKioskIssueSessionAndClosesWithoutOne() throws Exception {
        Activity host = TestHost.start();
        System.setProperty(DeviceSaxParserFactory.PROPERTY, DeviceSaxParserFactory.class.getName());
        File content = KioskUtils.INSTANCE.getContentPath(host, "20261217");
        content.mkdirs();
        Files.writeString(new File(content, "material.xml").toPath(), "<document><title>Le Quotidien</title><data>"
                + "<page id=\"1\" width=\"100\" height=\"140\"><hdpage src=\"p1.pdf\"/></page></data></document>");
        Issue issue = new Issue("20261217", System.currentTimeMillis(), "Édition du jour", "daily", null, null, null, 3,
                0L, 0L, 0L, null, null);

        KioskActivityHelper.INSTANCE.openPdf(host, issue, "manual", "menu");
        Intent started = shadowOf(host).getNextStartedActivity();
        OneReaderActivity reader = Robolectric.buildActivity(OneReaderActivity.class, started).setup().get();

        XmlPdfReaderDataSource issueData = (XmlPdfReaderDataSource) reader.getReaderSession().getProductRepository();
        assertEquals(content.getAbsolutePath(), issueData.product.dir.getAbsolutePath());

        OneReaderArticlesActivity bare = Robolectric.buildActivity(OneReaderArticlesActivity.class).setup().get();
        assertTrue(bare.isFinishing());
    }
}
