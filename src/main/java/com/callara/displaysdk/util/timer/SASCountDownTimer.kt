package com.callara.displaysdk.util.timer

import java.util.Timer
import java.util.TimerTask

/*** SASCountDownTimer is a helper class implementing a countdown timer that ticks on a [Timer]. */
class SASCountDownTimer(
  private val countDownDuration: Long,
  private val tickDuration: Long = 250L,
  private val onTickLambda: (Long) -> Unit,
  private val onFinishLambda: () -> Unit) {
  constructor(countDownDuration: Int, onTick: (Long) -> Unit, onFinish: () -> Unit) :
      this(countDownDuration.toLong(), onTickLambda = onTick, onFinishLambda = onFinish)

  /** Represent the timer status. */
  enum class Status {
    NOT_STARTED,

    /** Running represents a timer that is counting down. */
    RUNNING,

    /** Paused represent a timer in pause phase. */
    PAUSED,

    /** Ended */
    ENDED,

    /** Canceled */
    CANCELED
  }

  /** the timer responsible for running the countdown. */
  private val timer: Timer = Timer()

  /** Represent the current timer status. */
  @Volatile
  var status: Status = Status.NOT_STARTED
    private set

  /** Represent how much time is left before finishing the timer. */
  private var timeLeftBeforeFinish = 0L

  /** Cancel the timer. */
  @Synchronized
  fun cancel() {
    status = Status.CANCELED
    timer.cancel()
  }

  /** Pause the timer if it is running. */
  @Synchronized
  fun pause() {
    if (status == Status.RUNNING) {
      status = Status.PAUSED
    }
  }

  /** Resume the timer if it is paused, or start it if it has not been started yet. */
  @Synchronized
  fun resume() {
    if (status == Status.PAUSED) {
      status = Status.RUNNING
    }

    // Only a timer that was never started is scheduled, so resume after cancel never touches the
    // cancelled Timer.
    if (status == Status.NOT_STARTED) {
      status = Status.RUNNING
      timeLeftBeforeFinish = countDownDuration
      timer.schedule(
          object : TimerTask() {
            override fun run() {
              synchronized(this@SASCountDownTimer) {
                // Paused ticks are skipped rather than the timer being stopped, so the time left
                // stays frozen and resume only flips the status back.
                if (status == Status.RUNNING) {
                  // With 1000 and 250, onTick gets 750, 500 and 250, and the fourth tick finishes; a
                  // duration that isn't a multiple finishes on the first tick at or below zero.
                  timeLeftBeforeFinish -= tickDuration
                  if (timeLeftBeforeFinish > 0) {
                    onTickLambda(timeLeftBeforeFinish)
                  } else {
                    status = Status.ENDED
                    onFinishLambda()
                    timer.cancel()
                  }
                }
              }
            }
          },
          tickDuration,
          tickDuration)
    }
  }
}
