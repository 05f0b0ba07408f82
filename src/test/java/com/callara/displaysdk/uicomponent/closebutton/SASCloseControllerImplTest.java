package com.callara.displaysdk.uicomponent.closebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad's close button: counts down in whole seconds, ignores clicks until then, and the ad's own duration closes it. */
@RunWith(RobolectricTestRunner.class)
public class SASCloseControllerImplTest {

    private final List<String> shown = new CopyOnWriteArrayList<>();
    private View.OnClickListener click;

    private final SASCloseButton button = new SASCloseButton() {
        private final View view = new View(RuntimeEnvironment.getApplication());

        @Override public View getView() { return view; }
        @Override public void updateCountDownLabel(String text) { shown.add(text); }
        @Override public void setClickListener(View.OnClickListener listener) { click = listener; }
        @Override public void displayCloseImage(boolean close) { shown.add(close ? "X" : "label"); }
    };

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    @Test
    public void closeIsOfferedOnlyAfterTheCountDown() throws Exception {
        AtomicInteger closes = new AtomicInteger();
        SASCloseControllerImpl controller = new SASCloseControllerImpl(RuntimeEnvironment.getApplication(), 0, 1500, button);
        controller.setCloseControllerListener(closes::incrementAndGet);
        assertEquals(List.of("2"), shown);
        click.onClick(null);
        assertFalse(controller.isAdClosable());
        assertEquals(0, closes.get());

        controller.resumeCountDown();
        waitFor(controller::isAdClosable);
        assertTrue(controller.isAdClosable());
        assertEquals(List.of("2", "2", "1", "1", "1", "1", "X"), shown);
        click.onClick(null);
        assertEquals(1, closes.get());
    }

    @Test
    public void adDurationClosesTheAdByItself() throws Exception {
        AtomicInteger closes = new AtomicInteger();
        SASCloseControllerImpl controller = new SASCloseControllerImpl(RuntimeEnvironment.getApplication(), 500, 0, button);
        controller.setCloseControllerListener(closes::incrementAndGet);
        assertEquals(List.of("X"), shown);
        assertTrue(controller.isAdClosable());
        controller.resumeCountDown();
        waitFor(() -> closes.get() > 0);
        assertEquals(1, closes.get());
    }
}
