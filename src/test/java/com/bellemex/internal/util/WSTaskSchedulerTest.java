package com.bellemex.internal.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The ad refresh timer: a paused task waits, resumes with its remaining time (at least 5 s), and a stopped one never runs. */
@RunWith(RobolectricTestRunner.class)
public class WSTaskSchedulerTest {

    private final List<String> ran = new ArrayList<>();
    private final ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());

    @Test
    public void pausedTaskRunsOnlyAfterResume() {
        WSTaskScheduler scheduler = new WSTaskScheduler();
        scheduler.scheduleTask(() -> ran.add("refresh"), 30_000);
        scheduler.pause();
        main.idleFor(Duration.ofSeconds(60));
        assertEquals(List.of(), ran);

        scheduler.resume();
        assertEquals(WSTaskScheduler.State.RUNNING, scheduler.getSchedulerState());
        main.idleFor(Duration.ofSeconds(25));
        assertEquals(List.of(), ran);
        main.idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("refresh"), ran);

        scheduler.scheduleTask(() -> ran.add("short"), 1_000);
        scheduler.pause();
        scheduler.resume();
        main.idleFor(Duration.ofSeconds(4));
        assertEquals("resumed tasks wait at least 5 s", List.of("refresh"), ran);
        main.idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("refresh", "short"), ran);
    }

    @Test
    public void stoppedTaskNeverRunsAndPendingPauseTaskGoesWithTheNextSchedule() {
        WSTaskScheduler scheduler = new WSTaskScheduler();
        scheduler.setPendingPauseTask(() -> ran.add("pause"));
        scheduler.scheduleTask(() -> ran.add("refresh"), 1_000);
        main.idle();
        assertEquals(List.of("pause"), ran);

        scheduler.stop();
        scheduler.resume();
        main.idleFor(Duration.ofSeconds(10));
        assertEquals(WSTaskScheduler.State.STOPPED, scheduler.getSchedulerState());
        assertEquals(List.of("pause"), ran);
    }
}
