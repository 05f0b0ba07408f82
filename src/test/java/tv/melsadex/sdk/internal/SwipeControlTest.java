package tv.melsadex.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget's swipe control: turned on by its setting, a horizontal swipe keeps the page from scrolling. */
@RunWith(RobolectricTestRunner.class)
public class SwipeControlTest {

    private final List<Boolean> disallowed = new ArrayList<>();

    private final FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication()) {
        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            disallowed.add(disallow);
        }
    };

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void horizontalSwipeIsKeptFromThePageOnceEnabled() throws Exception {
        SwipeControl control = new SwipeControl();
        control.parseSwipeOverride(new JSONObject("{\"SDKHorizontalSwipeControlOverride\":\"ios\"}"));
        assertNull("off for another platform", control.shouldIntercept(event(MotionEvent.ACTION_DOWN, 0, 0), page, () -> false));

        control.parseSwipeOverride(new JSONObject("{\"SDKHorizontalSwipeControlOverride\":\"android\"}"));
        assertFalse(control.shouldIntercept(event(MotionEvent.ACTION_DOWN, 100, 100), page, () -> false));
        assertFalse("a vertical move scrolls the page", control.shouldIntercept(event(MotionEvent.ACTION_MOVE, 105, 160), page, () -> false));
        assertTrue(disallowed.isEmpty());

        assertTrue(control.shouldIntercept(event(MotionEvent.ACTION_MOVE, 160, 110), page, () -> false));
        assertEquals(List.of(true), disallowed);
        assertFalse("the swipe's end is not intercepted", control.shouldIntercept(event(MotionEvent.ACTION_UP, 200, 110), page, () -> true));

        assertFalse(control.shouldIntercept(event(MotionEvent.ACTION_DOWN, 0, 0), page, () -> false));
        assertTrue(control.shouldIntercept(event(MotionEvent.ACTION_UP, 0, 0), page, () -> true));
        assertEquals("a tap gives the page its scrolling back", List.of(true, false), disallowed);
    }
}
