package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdarix.onereader.data.error.ReaderError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A single-PDF issue loads its file once for all pages: each waiting page then gets the file and its zero-based index, or the load's error. */
@RunWith(RobolectricTestRunner.class)
public class SinglePdfPageLoaderTest {
    private final List<String> calls = new ArrayList<>();

    private PageCallback callback(String name) {
        return new PageCallback((file, index) -> {
            calls.add(name + " " + file + " " + index);
            return null;
        }, error -> {
            calls.add(name + " failed " + ((ReaderError) error).getMessage());
            return null;
        });
    }

    @Test
    public void oneLoadServesEveryWaitingPage() {
        SinglePdfPageLoader loader = new SinglePdfPageLoader();
        assertTrue(loader.canStart("issue.pdf"));
        loader.addCallback(1, callback("p1"));
        loader.addCallback(4, callback("p4"));
        loader.onStarted(1);
        assertFalse("the file loads only once", loader.canStart("issue.pdf"));
        loader.dispatchLoaded(1);
        assertTrue("nothing fires before the file is ready", calls.isEmpty());

        loader.onLoaded(1, "issue.pdf");
        assertTrue("the whole file is ready for every page", loader.isReady(4));
        loader.dispatchLoaded(1);
        loader.dispatchLoaded(4);
        loader.dispatchLoaded(4);
        assertEquals(List.of("p1 issue.pdf 0", "p4 issue.pdf 3"), calls);

        loader.clear();
        assertTrue(loader.isIdle(1));
        calls.clear();
        loader.addCallback(2, callback("p2"));
        loader.onFailed(2, new ReaderError.IssueError.PagePDFRenderError("bad pdf", null));
        assertTrue(loader.hasError(7));
        loader.onError(2);
        loader.onError(2);
        assertEquals(List.of("p2 failed bad pdf"), calls);
    }
}
