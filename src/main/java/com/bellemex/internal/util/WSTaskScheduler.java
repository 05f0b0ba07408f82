/*
 * Runs one delayed Runnable on the main thread through a Handler. It records when the task was
 * scheduled and how long it waits, so pause can cancel the task and resume can repost it for the
 * time left, never less than five seconds. A pending pause task, once set, is posted at once on
 * every scheduleTask call until resume clears it.
 */
package com.bellemex.internal.util;

import android.os.Handler;
import android.os.Looper;

/***
 * Maintains the scheduling of application runnables tasks
 */

public class WSTaskScheduler {

    private static final String TAG = "WSTaskScheduler";

    private Handler taskHandler = new Handler(Looper.getMainLooper());
    private long timerStartTime;
    private long waitingTime;
    private Runnable pendingPauseTaskToBeExecuted;
    private Runnable taskTobeExecuted;
    private State currentState;
    private static final int BUFFER_WAIT_TIME = 5 * 1000;

    public enum State {
        RUNNING, PAUSED, STOPPED
    }

    public State getSchedulerState() {
        return currentState;
    }

    public synchronized void pause() {
        taskHandler.removeCallbacks(taskTobeExecuted);
        currentState = State.PAUSED;
    }

    /**
     * Does nothing to the timer unless the state is PAUSED. Elapsed time includes the paused
     * period: with a 30000 ms wait, a pause at 10000 ms and a resume 5000 ms later leave 15000 ms.
     * Any result under 5000, even a negative one, becomes 5000.
     */
    public synchronized void resume() {
        if (pendingPauseTaskToBeExecuted != null) {
            pendingPauseTaskToBeExecuted = null;
        }
        if (currentState == State.PAUSED) {
            long elapsedTime = System.currentTimeMillis() - timerStartTime;
            long remainingTime = waitingTime - elapsedTime;
            // Wait at least BUFFER_WAIT_TIME before running the task again
            if (remainingTime < BUFFER_WAIT_TIME) {
                remainingTime = BUFFER_WAIT_TIME;
            }
            timerStartTime = System.currentTimeMillis();
            waitingTime = remainingTime;
            if (taskTobeExecuted != null) {
                taskHandler.postDelayed(taskTobeExecuted,
                        remainingTime);
            }
            currentState = State.RUNNING;
        }
    }

    /**
     * Only the latest task is tracked, so pause and stop affect just that one.
     */
    public void scheduleTask(Runnable task, long delay) {
        waitingTime = delay;
        timerStartTime = System.currentTimeMillis();
        taskHandler.postDelayed(task, delay);
        taskTobeExecuted = task;
        currentState = State.RUNNING;
        if (pendingPauseTaskToBeExecuted != null) {
            taskHandler.post(pendingPauseTaskToBeExecuted);
        }

    }

    public void setPendingPauseTask(Runnable pendingTask) {
        pendingPauseTaskToBeExecuted = pendingTask;
    }

    public synchronized void stop() {
        if (taskTobeExecuted != null) {
            taskHandler.removeCallbacks(taskTobeExecuted);
        }
        currentState = State.STOPPED;
    }

}
