package evdarix.milibrisreader

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.ui.activities.AnniversaryOfferSubscriptionActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.net.Socket
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Date
import java.util.Locale
import java.util.concurrent.locks.Lock

/**
 * Runs one of many jobs chosen by caseId. target is cast to a different type in each case, so
 * caseId and target must be paired correctly or run throws ClassCastException.
 */
class DispatchRunnable4(@JvmField val target: Any, @JvmField val caseId: Int) : Runnable {

    /**
     * Always builds case 12, which checks that the watcher's channel was shut down.
     */
    constructor(watcher: ShutdownWatcher, status: CallStatus) : this(watcher, 12)

    override fun run() {
        when (caseId) {
            // No file creates case 0, and no file gives the data it reads.
            0 -> throw UnsupportedOperationException("No job for case $caseId")
            1 -> {
                val cleaner = target as ReferenceCleaner
                // Processes collected references forever; an interrupt only restores the flag.
                while (true) {
                    try {
                        while (true) {
                            cleaner.cleanUp((cleaner.referenceQueue as ReferenceQueue<*>).remove() as CleanableReference)
                        }
                    } catch (unused: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            2 -> {
                val anniversaryOfferSubscriptionActivity = target as AnniversaryOfferSubscriptionActivity
                anniversaryOfferSubscriptionActivity.updateCountdown()
                // Reschedules itself every 1000 ms. The countdown keeps running until this
                // runnable is removed from the handler.
                anniversaryOfferSubscriptionActivity.handler.postDelayed(this, 1000L)
                return
            }
            3 -> {
                (target as PausablePlayer).pause()
                return
            }
            4 -> {
                val refreshable = (target as RefreshHost).refreshable
                if (refreshable != null) {
                    refreshable.refresh()
                }
                return
            }
            // No file creates case 5, and no file gives the data it reads.
            5 -> throw UnsupportedOperationException("No job for case $caseId")
            6 -> {
                val autoScroller = target as ListAutoScroller
                val listView = autoScroller.listView
                val scroller = autoScroller.scroller
                if (autoScroller.animating) {
                    // Starts a new ramp at the current animation time. A stopTime of -1 means no
                    // stop has been requested.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = currentAnimationTimeMillis
                        scroller.stopTime = -1L
                        scroller.deltaTime = currentAnimationTimeMillis
                        scroller.stopValue = 0.5f
                    }
                    // Stops once the ramp-down after stopTime has fully elapsed, or when
                    // shouldAnimate says no.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false
                    } else {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL. It ends any touch gesture the list is
                            // tracking before it scrolls by itself.
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            listView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // A deltaTime of 0 means start was never called, so no delta can be
                        // computed.
                        if (scroller.deltaTime != 0L) {
                            val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                            val a2 = scroller.valueAt(currentAnimationTimeMillis2)
                            val j2 = currentAnimationTimeMillis2 - scroller.deltaTime
                            scroller.deltaTime = currentAnimationTimeMillis2
                            // 4a - 4a² peaks at 1 when a = 0.5. For example, 16 ms elapsed at a =
                            // 0.5 with deltaY 2 scrolls by 16 * 1 * 2 = 32.
                            val delta = (j2 * (a2 * 4.0f + -4.0f * a2 * a2) * scroller.deltaY).toInt()
                            autoScroller.targetList.scrollListBy(delta)
                            ViewAnimatorCache.animators
                            // Reposts for the next animation frame while animating. When animating
                            // turns false the chain stops.
                            listView.postOnAnimation(this)
                        } else {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                    }
                }
                return
            }
            7 -> throw NullPointerException((target as StringBuilder).toString())
            // No file creates case 8, and no file gives the data it reads.
            8 -> throw UnsupportedOperationException("No job for case $caseId")
            9 -> {
                val commentsFragment = target as CommentsFragment
                // Once the view is gone, this stops reposting, which ends the one-second countdown
                // loop.
                if (commentsFragment.view != null) {
                    CommentsFragment.DATE_FORMAT
                    val restrictedView = commentsFragment.restrictedView
                    if (restrictedView != null) {
                        (restrictedView.findViewById<View>(R.id.restriction_block_half_price_count_down) as TextView)
                            .setText(AppUtils.getCountdownText())
                    }
                    commentsFragment.handler.postDelayed(this, 1000L)
                }
                return
            }
            // No file creates case 10, and no file gives the data it reads.
            10 -> throw UnsupportedOperationException("No job for case $caseId")
            11 -> {
                val editFieldFragment = target as EditFieldFragment
                val list = editFieldFragment.allConfigKeys
                val list2 = editFieldFragment.visibleKeys
                // Nothing is done once the view is gone or the fragment is detached.
                if (editFieldFragment.view != null && !editFieldFragment.isDetached) {
                    list2.clear()
                    val text = editFieldFragment.searchField.text.toString()
                    // Blank input or a single character shows every key. Two or more characters
                    // filter by case-insensitive substring. The length check counts the untrimmed
                    // text, so " a" already filters.
                    if (text.trim { it <= ' ' }.length != 0) {
                        if (editFieldFragment.searchField.text.toString().length >= 2) {
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language. For example, "ab" matches "TAB_size".
                            val lowerCase = editFieldFragment.searchField.text.toString().lowercase(Locale.ROOT)
                            for (str in list) {
                                val lowerCase2 = (str as String).lowercase(Locale.ROOT)
                                if (StringUtils.contains(lowerCase2, lowerCase, false)) {
                                    list2.add(str)
                                }
                            }
                        } else {
                            list2.addAll(list)
                        }
                    } else {
                        list2.addAll(list)
                    }
                    editFieldFragment.populateItems()
                    return
                }
                return
            }
            12 -> {
                Checks.checkState(
                    "Channel must have been shut down",
                    ((target as ShutdownWatcher).channelRef.channel as ManagedChannel).shutdown.get()
                )
                return
            }
            13 -> {
                ((target as CallbackOwner).callback as Releasable).release()
                return
            }
            14 -> {
                val dialogFragment = target as DialogFragment
                // Forwards the dismissal to the listener, passing the fragment's dialog.
                dialogFragment.dialog?.let { dialogFragment.onDismiss(it) }
                return
            }
            15 -> {
                val dropDownList = target as DropDownList
                // Cleared before the drawable state is refreshed, so the refresh no longer sees a
                // hover resolver.
                dropDownList.hoverResolver = null
                dropDownList.drawableStateChanged()
                return
            }
            16 -> {
                val fader = target as ScrollbarFader
                val valueAnimator: ValueAnimator = fader.fadeAnimator
                val i3 = fader.animationState
                // State 1 cancels the running animation first and state 2 fades directly. Any
                // other state is left alone.
                if (i3 != 1) {
                    if (i3 != 2) {
                        return
                    }
                } else {
                    valueAnimator.cancel()
                }
                fader.animationState = 3
                // Fades from the current animated value to 0 over 500 ms, so an interrupted
                // animation does not jump.
                valueAnimator.setFloatValues(valueAnimator.animatedValue as Float, 0.0f)
                valueAnimator.setDuration(500L)
                valueAnimator.start()
                return
            }
            17 -> {
                val emitter = target as FileDataEmitter
                val pending = emitter.pending
                try {
                    if (emitter.channel == null) {
                        // The channel is opened on the first run and reused by later runs.
                        emitter.channel = FileInputStream(emitter.file).channel
                    }
                    // Leftover data is emitted first. If the consumer leaves it pending, this run
                    // stops without reading more.
                    if (!pending.isEmpty()) {
                        DataEmitters.emit(emitter, pending)
                        if (!pending.isEmpty()) {
                            return
                        }
                    }
                    do {
                        val h: ByteBuffer = ByteBufferList.obtain(8192)
                        // End of file is reported with a null error. Any exception is reported
                        // with that exception instead.
                        if (-1 == emitter.channel.read(h)) {
                            emitter.report(null)
                            return
                        }
                        (h as Buffer).flip()
                        pending.add(h)
                        DataEmitters.emit(emitter, pending)
                    } while (pending.remaining == 0 && !emitter.paused)
                    return
                } catch (e5: Exception) {
                    emitter.report(e5)
                }
                return
            }
            // No file creates case 18, and no file gives the data it reads.
            18 -> throw UnsupportedOperationException("No job for case $caseId")
            // No file creates case 19, and no file gives the data it reads.
            19 -> throw UnsupportedOperationException("No job for case $caseId")
            20 -> {
                (target as androidx.fragment.app.FragmentManager).executePendingTransactions()
                return
            }
            21 -> {
                val updater = target as PendingUpdater
                // Cleared before update, so the flag is already false while update runs.
                updater.scheduled = false
                updater.update()
                return
            }
            // No file creates case 22, and no file gives the data it reads.
            22 -> throw UnsupportedOperationException("No job for case $caseId")
            23 -> {
                val articleActionsFragment = target as HomeSectionFragment
                // Acts only for content 74113 that has a pending action and an attached view.
                if (articleActionsFragment.view != null && !articleActionsFragment.isDetached && articleActionsFragment.sectionId == 74113L && articleActionsFragment.searchField != null) {
                    articleActionsFragment.filterSearchResults()
                }
                return
            }
            24 -> {
                val emitter = target as StreamEmitter
                val eventLoop = emitter.eventLoop as EventLoop
                val pending = emitter.pending as ByteBufferList
                try {
                    // Leftover data is emitted first on the event loop. If it stays pending,
                    // reading waits for a later run.
                    if (!pending.isEmpty()) {
                        eventLoop.runNow(LoopTask(this, 0))
                        if (!pending.isEmpty()) {
                            return
                        }
                    }
                    do {
                        // The buffer size is readSize clamped to between 4096 and 262144. A
                        // 3000-byte read makes the next buffer 6000 bytes. A 200000-byte read asks
                        // for 400000, which is capped at 262144.
                        val h3: ByteBuffer = ByteBufferList.obtain(Math.min(Math.max(emitter.readSize, 4096), 262144))
                        val read = (emitter.input as InputStream).read(h3.array())
                        // End of stream and failures are both posted to the event loop: end with a
                        // null error, failure with the exception.
                        if (-1 == read) {
                            eventLoop.post(Runnable { emitter.report(null) })
                            return
                        }
                        emitter.readSize = read * 2
                        (h3 as Buffer).limit(read)
                        pending.add(h3)
                        eventLoop.runNow(LoopTask(this, 1))
                    } while (pending.remaining == 0 && !emitter.paused)
                    return
                } catch (e6: Exception) {
                    eventLoop.post(Runnable { emitter.report(e6) })
                }
                return
            }
            // No file creates case 25, and no file gives the data it reads.
            25 -> throw UnsupportedOperationException("No job for case $caseId")
            // No file creates case 26, and no file gives the data it reads.
            26 -> throw UnsupportedOperationException("No job for case $caseId")
            27 -> {
                (target as File).delete()
                return
            }
            // No file creates case 28, and no file gives the data it reads.
            28 -> throw UnsupportedOperationException("No job for case $caseId")
            else -> {
                (target as RequestHandle).cancel()
                return
            }
        }
    }
}
