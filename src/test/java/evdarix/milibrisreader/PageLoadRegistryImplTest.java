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

/** The reader's page loads: callbacks wait for their page to be ready or failed, fire once, and pages match by file. */
@RunWith(RobolectricTestRunner.class)
public class PageLoadRegistryImplTest {
    private final List<String> calls = new ArrayList<>();

    private PageCallback callback(String name) {
        return new PageCallback((url, number) -> {
            calls.add(name + " " + url + " " + number);
            return null;
        }, error -> {
            calls.add(name + " failed " + ((ReaderError) error).getMessage());
            return null;
        });
    }

    @Test
    public void waitingCallbacksFireOnceWhenThePageIsReady() {
        PageLoadRegistryImpl registry = new PageLoadRegistryImpl();
        assertTrue(registry.isIdle(3));
        registry.addCallback(3, callback("a"));
        registry.markStarted(3);
        registry.notifyCallbacks(3);
        assertTrue("nothing fires before the page is ready", calls.isEmpty());
        assertFalse(registry.isIdle(3));

        registry.markReady(3, "issue/page.pdf#12");
        assertTrue(registry.isReady(3));
        registry.notifyCallbacks(3);
        registry.notifyCallbacks(3);
        assertEquals(List.of("a issue/page.pdf#12 12"), calls);
        assertTrue(registry.hasPendingPage("issue/page.pdf#13"));
        assertFalse(registry.hasPendingPage("issue/other.pdf#12"));

        registry.clear();
        assertTrue(registry.isIdle(3));
        assertFalse(registry.hasPendingPage("issue/page.pdf"));
    }

    @Test
    public void failedPageReportsItsErrorToWaitingCallbacks() {
        PageLoadRegistryImpl registry = new PageLoadRegistryImpl();
        registry.addCallback(5, callback("b"));
        registry.markError(5, new ReaderError.IssueError.PageRenderError("broken page", null));
        assertTrue(registry.isError(5));
        registry.onError(5);
        registry.onError(5);
        assertEquals(List.of("b failed broken page"), calls);
    }
}
