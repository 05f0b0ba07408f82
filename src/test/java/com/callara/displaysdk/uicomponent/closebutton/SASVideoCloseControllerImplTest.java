package com.callara.displaysdk.uicomponent.closebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController.PlaybackStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video ad's skip button: counts down from the skip offset as the video plays; a stall or the video's end makes it closable. */
@RunWith(RobolectricTestRunner.class)
public class SASVideoCloseControllerImplTest {

    private final List<String> shown = new CopyOnWriteArrayList<>();
    private View.OnClickListener click;
    private volatile Thread closeImageThread;
    private final Context context = RuntimeEnvironment.getApplication();

    private final SASCloseButton button = new SASCloseButton() {
        private final View view = new View(RuntimeEnvironment.getApplication());

        @Override public View getView() { return view; }
        @Override public void updateCountDownLabel(String text) { shown.add(text); }
        @Override public void setClickListener(View.OnClickListener listener) { click = listener; }
        @Override public void displayCloseImage(boolean close) {
            closeImageThread = Thread.currentThread();
            shown.add(close ? "X" : "label");
        }
    };

    private SASVideoCloseControllerImpl controller(long duration, long skipOffset, boolean autoClose, long stallDelay) {
        return new SASVideoCloseControllerImpl(context, duration, skipOffset, autoClose, button, stallDelay, 2000);
    }

    @Test
    public void skipOffsetCountsDownWithPlaybackThenCloses() {
        AtomicInteger closes = new AtomicInteger();
        SASVideoCloseControllerImpl controller = controller(20000, -25, false, 10000);
        controller.setVideoCloseControllerListener(closes::incrementAndGet);
        assertEquals("25 % of 20 s", List.of("5"), shown);

        controller.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 3500);
        click.onClick(null);
        assertFalse(controller.isAdClosable());
        assertEquals(0, closes.get());

        controller.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 5200);
        assertTrue(controller.isAdClosable());
        assertEquals(List.of("5", "2", "X"), shown);
        click.onClick(null);
        assertEquals(1, closes.get());

        shown.clear();
        controller(4000, 9000, false, 10000);
        assertEquals("an offset past the video is its length", List.of("4"), shown);
    }

    @Test
    public void stallOrTheVideosEndMakesItClosable() throws Exception {
        SASVideoCloseControllerImpl stalled = controller(30000, 15000, false, 200);
        stalled.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 1000);
        stalled.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 1000);
        for (int i = 0; i < 100 && !stalled.isAdClosable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("stalled playback", stalled.isAdClosable());

        AtomicInteger closes = new AtomicInteger();
        SASVideoCloseControllerImpl ended = controller(30000, 15000, true, 10000);
        ended.setVideoCloseControllerListener(closes::incrementAndGet);
        ended.onVideoEnded();
        assertEquals("closes by itself at the end", 1, closes.get());
        SASVideoCloseControllerImpl kept = controller(30000, 15000, false, 10000);
        kept.onVideoEnded();
        assertTrue(kept.isAdClosable());
    }

    @Test
    public void aStallShowsTheCloseImageOnTheMainThread() throws Exception {
        SASVideoCloseControllerImpl stalled = controller(30000, 15000, false, 100);
        stalled.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 1000);
        stalled.onPlaybackProgressToTime(PlaybackStatus.PLAYING, 1000);
        for (int i = 0; i < 100 && closeImageThread == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Looper.getMainLooper().getThread(), closeImageThread);
    }
}
