/*
 * Runs one of many unrelated jobs against a single target object, with caseId choosing the job:
 * stream pumps, countdowns, UI refreshes, shutdown checks and cleanup. run casts target to the
 * type its case expects, so a caseId paired with the wrong target fails with a ClassCastException
 * when it runs. Several cases post this same instance again, either on a handler every 1000 ms or
 * on the next animation frame, and that keeps the caseId and target paired across repeats.
 * queryInvalidatedTableIds is separate from run: it reads and then clears the modification log of
 * a Room database that is passed in.
 */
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
 * caseId selects the branch in run; any value without its own branch falls to the last one, which
 * cancels a RequestHandle.
 */
class DispatchRunnable4(@JvmField val target: Any, @JvmField val caseId: Int) : Runnable {

    /**
     * This constructor always uses caseId 12, the channel shutdown check; the status argument is
     * not stored.
     */
    constructor(watcher: ShutdownWatcher, status: CallStatus) : this(watcher, 12)

    /**
     * Collects the first-column ids of every log row flagged invalidated = 1. When that set is
     * non-empty, it resets those flags in the same database, so the next call sees only newer
     * changes. An empty set skips the update and is returned as is.
     */
    fun queryInvalidatedTableIds(database: androidx.room.RoomDatabase): MutableSetBuilder? {
        val tracker = target as androidx.room.InvalidationTracker
        val ids = MutableSetBuilder()
        // The tracker's database and cleanup statement are internal to Room: the database is handed in.
        val cursor: Cursor = database.query(
            SimpleQuery(16, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null, false),
            null
        )
        // If reading fails, Closeables.closeFinally closes the cursor with the error and the error
        // is rethrown. On success the cursor is closed just after the loop.
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0))
            }
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                Closeables.closeFinally(cursor, e)
            }
        }
        cursor.close()
        val built = SetBuilders.build(ids)
        // The reset runs only after the cursor is closed and only when at least one id was found.
        if (!built.backing.isEmpty()) {
            val cleanupStatement = database.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
            if (cleanupStatement != null) {
                val statement = cleanupStatement
                if (statement != null) {
                    // The statement is closed even when the update throws, and the set is returned
                    // only after the update has run.
                    try {
                        statement.executeUpdateDelete()
                    } finally {
                        statement.close()
                    }
                    return built
                }
                ThrowHelper.fail("Required value was null.")
                return null
            }
            ThrowHelper.fail("Required value was null.")
            return null
        }
        return built
    }

    override fun run() {
        when (caseId) {
            // The stream is advanced by 2 and updated only while it is open. Any throwable from
            // these steps goes to the task's onFailure instead of leaving run.
            0 -> {
                val task = target as StreamTransportState
                try {
                    TraceScope.enter()
                    val stream = task.stream
                    if (!stream.isClosed()) {
                        stream.counter += 2L
                        stream.update()
                    }
                } catch (th: Throwable) {
                    task.onFailure(th)
                }
                return
            }
            1 -> {
                val cleaner = target as ReferenceCleaner
                // Processes collected references forever; an interrupt is cleared and waiting resumes.
                while (true) {
                    try {
                        while (true) {
                            // remove blocks until a reference is enqueued, and each one is cast to
                            // CleanableReference before cleanUp.
                            cleaner.cleanUp((cleaner.referenceQueue as ReferenceQueue<*>).remove() as CleanableReference)
                        }
                    } catch (unused: InterruptedException) {
                        Thread.interrupted()
                    }
                }
            }
            // The countdown is refreshed and this runnable posted again 1000 ms later; this case
            // has no stop condition of its own.
            2 -> {
                val anniversaryOfferSubscriptionActivity = target as AnniversaryOfferSubscriptionActivity
                anniversaryOfferSubscriptionActivity.updateCountdown()
                anniversaryOfferSubscriptionActivity.handler.postDelayed(this, 1000L)
                return
            }
            3 -> {
                (target as PausablePlayer).pause()
                return
            }
            // Nothing happens when the host holds no refreshable.
            4 -> {
                val refreshable = (target as RefreshHost).refreshable
                if (refreshable != null) {
                    refreshable.refresh()
                }
                return
            }
            // Flushes the buffer, then closes the sink, then the socket. Each step has its own
            // try, so an IOException in one goes to errorListener and the later steps still run.
            // The buffer is written only when its size is above zero.
            5 -> {
                val connection = target as SocketConnection
                val errorListener = connection.errorListener
                try {
                    val sink = connection.sink
                    if (sink != null) {
                        val buffer = connection.buffer
                        val size = buffer.size
                        if (size > 0L) {
                            sink.write(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    errorListener.onIoError(e)
                }
                try {
                    val sink = connection.sink
                    if (sink != null) {
                        sink.close()
                    }
                } catch (e2: IOException) {
                    errorListener.onIoError(e2)
                }
                try {
                    val socket: Socket? = connection.socket
                    if (socket != null) {
                        socket.close()
                    }
                } catch (e3: IOException) {
                    errorListener.onIoError(e3)
                }
                return
            }
            // Drives one frame of list auto-scrolling and posts itself for the next frame while
            // animating stays true.
            6 -> {
                val autoScroller = target as ListAutoScroller
                val listView = autoScroller.listView
                val scroller = autoScroller.scroller
                if (autoScroller.animating) {
                    // On the first frame after a start, the ramp restarts from the current
                    // animation time with no stop time (-1) and stopValue 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = currentAnimationTimeMillis
                        scroller.stopTime = -1L
                        scroller.deltaTime = currentAnimationTimeMillis
                        scroller.stopValue = 0.5f
                    }
                    // Scrolling ends once the ramp-down after stopTime has fully elapsed or
                    // shouldAnimate returns false. While stopTime is -1, only shouldAnimate can
                    // end it.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false
                    } else {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // A synthetic MotionEvent stamped with the current uptime is delivered
                            // to the list once per needsCancel request and recycled right after.
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            listView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // A deltaTime of 0 is taken to mean the scroller was never started, and
                        // run throws instead of scrolling.
                        if (scroller.deltaTime != 0L) {
                            val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                            val a2 = scroller.valueAt(currentAnimationTimeMillis2)
                            val j2 = currentAnimationTimeMillis2 - scroller.deltaTime
                            scroller.deltaTime = currentAnimationTimeMillis2
                            // The factor 4a - 4a² is 0 at a = 0 or 1 and peaks at 1 when a = 0.5.
                            // Example: 16 ms since the last frame, a = 0.5 and deltaY = 10 give 16
                            // * 1 * 10 = 160 pixels.
                            val delta = (j2 * (a2 * 4.0f + -4.0f * a2 * a2) * scroller.deltaY).toInt()
                            autoScroller.targetList.scrollListBy(delta)
                            ViewAnimatorCache.animators
                            // Posting again on the next animation frame keeps scrolling until the
                            // check above clears animating.
                            listView.postOnAnimation(this)
                        } else {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                    }
                }
                return
            }
            // The thrown NullPointerException carries the builder's text as its message.
            7 -> throw NullPointerException((target as StringBuilder).toString())
            // posted is cleared first so the tracker can post another settle step. When settling
            // does not continue, a sheet still in STATE_SETTLING is set to targetState.
            8 -> {
                val settleTracker = target as SettleTracker
                settleTracker.posted = false
                val bottomSheetBehavior = settleTracker.behavior as BottomSheetBehavior<*>
                // Stood for BottomSheetBehavior.viewDragHelper (internal, no getter): no file hands this kind a settling sheet.
                val dragHelper: androidx.customview.widget.ViewDragHelper? = null
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleTracker.continueSettling(settleTracker.targetState)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
                    // setState lands on the state at once when the sheet already stands there (setStateInternal).
                    bottomSheetBehavior.setState(settleTracker.targetState)
                }
                return
            }
            // Runs only while the fragment has a view. The countdown text is refreshed and the
            // runnable posted again every 1000 ms, so the cycle ends on the first run after the
            // view is gone.
            9 -> {
                val commentsFragment = target as CommentsFragment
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
            10 -> {
                val fetcher = target as RealtimeHandler
                // shouldRefresh is checked and connectionRunning set under the fetcher's lock, so
                // two overlapping runs cannot both start. The inner synchronized on the same
                // object is reentrant.
                val started = synchronized(fetcher) {
                    val shouldStart = fetcher.shouldRefresh()
                    if (shouldStart) {
                        synchronized(fetcher) {
                            fetcher.connectionRunning = true
                        }
                    }
                    shouldStart
                }
                if (started) {
                    val metadata = fetcher.metadata.current()
                    // While the current time is before backoffEndTime, listeners are notified of
                    // the backoff and no connection is attempted.
                    if (Date(System.currentTimeMillis()).before(metadata.backoffEndTime)) {
                        fetcher.notifyBackoff()
                    } else {
                        val source = fetcher.installations as InstallationSource
                        val idTask = source.idTask()
                        val tokenTask = source.tokenTask()
                        // The id and token tasks are awaited together before the connection step
                        // runs on the fetcher's executor. A second step is attached for when that
                        // chained task completes.
                        val combined = PendingTasks.whenAll(idTask, tokenTask)
                            .continueWithTask(fetcher.executor, RealtimeConnectionStep(1, fetcher, idTask, tokenTask))
                        PendingTasks.whenAll(combined).addOnCompleteListener(fetcher.executor, RealtimeConnectionStep(8, fetcher, combined, null))
                    }
                }
                return
            }
            // Rebuilds visibleKeys from allConfigKeys and repopulates the list, but only while the
            // fragment has a view and is not detached.
            11 -> {
                val editFieldFragment = target as EditFieldFragment
                val list = editFieldFragment.allConfigKeys
                val list2 = editFieldFragment.visibleKeys
                if (editFieldFragment.view != null && !editFieldFragment.isDetached) {
                    list2.clear()
                    val text = editFieldFragment.searchField.text.toString()
                    // Blank text shows every key, and so does one-character text. Longer text
                    // keeps keys whose lowercase form contains the lowercase query, so "Ab" keeps
                    // "tab_size". Length is measured before trimming, so "a " filters by "a " with
                    // its space.
                    if (text.trim { it <= ' ' }.length != 0) {
                        if (editFieldFragment.searchField.text.toString().length >= 2) {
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
            // checkState fails with the given message unless the channel's shutdown flag is
            // already set.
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
                // onDismiss is called directly with the current dialog; nothing happens when the
                // fragment has no dialog.
                val dialogFragment = target as DialogFragment
                dialogFragment.dialog?.let { dialogFragment.onDismiss(it) }
                return
            }
            // hoverResolver is cleared before drawableStateChanged, so the refresh runs with it
            // already null.
            15 -> {
                val dropDownList = target as DropDownList
                dropDownList.hoverResolver = null
                dropDownList.drawableStateChanged()
                return
            }
            // Fades from the current animated value to 0 over 500 ms. State 1 cancels its running
            // animation first, state 2 starts straight away, and any other state returns
            // untouched. Both paths set animationState to 3.
            16 -> {
                val fader = target as ScrollbarFader
                val valueAnimator: ValueAnimator = fader.fadeAnimator
                val i3 = fader.animationState
                if (i3 != 1) {
                    if (i3 != 2) {
                        return
                    }
                } else {
                    valueAnimator.cancel()
                }
                fader.animationState = 3
                valueAnimator.setFloatValues(valueAnimator.animatedValue as Float, 0.0f)
                valueAnimator.setDuration(500L)
                valueAnimator.start()
                return
            }
            // The file channel is opened on the first run only. Leftover pending data is emitted
            // first, and the run stops if the consumer still leaves some behind.
            17 -> {
                val emitter = target as FileDataEmitter
                val pending = emitter.pending
                try {
                    if (emitter.channel == null) {
                        emitter.channel = FileInputStream(emitter.file).channel
                    }
                    if (!pending.isEmpty()) {
                        DataEmitters.emit(emitter, pending)
                        if (!pending.isEmpty()) {
                            return
                        }
                    }
                    // Reads 8192-byte buffers, flips each so its bytes can be read, and emits it.
                    // The loop stops at end of file, on a pause, or when a buffer is left
                    // unconsumed. End of file reports null, and any exception is reported as the
                    // error.
                    do {
                        val h: ByteBuffer = ByteBufferList.obtain(8192)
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
            // Adds the message's root view to the activity's window and then prepares its entry
            // animation.
            18 -> {
                val showTask = target as MessageShowTask
                val display = showTask.display
                val windowManagerHolder = display.windowManagerHolder
                val bindingWrapper = showTask.bindingWrapper
                val activity: Activity = showTask.activity
                val currentBinding = windowManagerHolder.currentBinding
                // A message already shown blocks the new one, and a finishing or destroyed
                // activity also skips the window add.
                if (currentBinding != null && currentBinding.rootView().isShown) {
                    Logging.debug("Fiam already active. Cannot show new Fiam.")
                } else if (!activity.isFinishing && !activity.isDestroyed) {
                    val config = bindingWrapper.config()
                    val layoutParams = WindowManager.LayoutParams(config.width, config.height, 1003, config.flags, -3)
                    val rect: Rect = MessageWindowManager.insetsFor(activity)
                    // When the vertical gravity bits equal 48, the window is moved down by the top
                    // inset.
                    if ((config.gravity and 0x30) == 48) {
                        layoutParams.y = rect.top
                    }
                    layoutParams.dimAmount = 0.3f
                    layoutParams.gravity = config.gravity
                    layoutParams.windowAnimations = 0
                    val windowManager = activity.getSystemService("window") as WindowManager
                    windowManager.addView(bindingWrapper.rootView(), layoutParams)
                    val insets: Rect = MessageWindowManager.insetsFor(activity)
                    Logging.debugInsets("Inset (top, bottom)", insets.top, insets.bottom)
                    Logging.debugInsets("Inset (left, right)", insets.left, insets.right)
                    if (bindingWrapper is BannerBinding) {
                        val dismissCallback = DismissCallback(bindingWrapper, 9)
                        // A width of -1 gets the plain swipe listener. Any other width gets the
                        // window variant, which also holds the layout params and window manager.
                        val touchListener: SwipeDismissListener = if (config.width == -1) {
                            SwipeDismissListener(bindingWrapper.bannerRoot, dismissCallback)
                        } else {
                            WindowSwipeDismissListener(bindingWrapper.bannerRoot, dismissCallback, layoutParams, windowManager, bindingWrapper)
                        }
                        bindingWrapper.bannerRoot.setOnTouchListener(touchListener)
                    }
                    // currentBinding is set only after a successful add, and it is what the
                    // shown-check above reads on the next run.
                    windowManagerHolder.currentBinding = bindingWrapper
                } else {
                    Logging.debug("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                }
                // This animation setup runs whether or not the window was added above.
                if (bindingWrapper.config().animate) {
                    val application: Application = display.application
                    val g: View = bindingWrapper.rootView()
                    // The position comes from DisplayDefaults.gravity, not from this message's
                    // config.
                    val position = if (DisplayDefaults.gravity == 48) 3 else 4
                    g.alpha = 0.0f
                    // Measuring first gives the measuredWidth and measuredHeight used for the
                    // offsets below.
                    g.measure(-2, -2)
                    val ordinal = Positions.ordinalOf(position)
                    // The ordinal picks the start offset: 0 moves left by the width, 1 right by
                    // the width, 3 down by the height, and 2 or any other value up by the height.
                    val point: Point = if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    Point(0, g.measuredHeight * -1)
                                } else {
                                    Point(0, g.measuredHeight)
                                }
                            } else {
                                Point(0, g.measuredHeight * -1)
                            }
                        } else {
                            Point(g.measuredWidth, 0)
                        }
                    } else {
                        Point(g.measuredWidth * -1, 0)
                    }
                    // With alpha at 0, the view jumps to the offset in 1 ms, and
                    // SlideAnimatorListener then handles the rest with the application.
                    g.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(SlideAnimatorListener(0, g, application))
                }
                return
            }
            19 -> {
                // Stood for SpecialEffectsController.executePendingOperations() (internal to androidx.fragment): no file hands this kind a controller.
                return
            }
            20 -> {
                (target as androidx.fragment.app.FragmentManager).executePendingTransactions()
                return
            }
            21 -> {
                // scheduled is cleared before update, so update can schedule another run.
                val updater = target as PendingUpdater
                updater.scheduled = false
                updater.update()
                return
            }
            // Progress is set only when a player exists and its duration is above zero.
            22 -> {
                val screen = target as StoryScreen
                val player = screen.player
                if (player != null && player.duration() > 0) {
                    (screen.findViewById<View>(R.id.new_story_progress) as ProgressBar).setProgress(screen.player.progress())
                    val progressBar2 = screen.findViewById<View>(R.id.new_story_progress) as ProgressBar
                    val source = screen.player.source
                    // The buffered position is divided by 1000 with integer division, for example
                    // 4500 gives 4; without a source it is 0.
                    progressBar2.setSecondaryProgress(((if (source != null) source.bufferedPosition() else 0L) / 1000L).toInt())
                }
                // Posts progressUpdater, not this runnable, again after 1000 ms while the screen
                // is running.
                if (screen.running) {
                    screen.handler.postDelayed(screen.progressUpdater, 1000L)
                }
                return
            }
            // Filtering runs only when the fragment has a view, is attached, has a search field
            // and its sectionId equals the one constant checked.
            23 -> {
                val articleActionsFragment = target as HomeSectionFragment
                if (articleActionsFragment.view != null && !articleActionsFragment.isDetached && articleActionsFragment.sectionId == 74113L && articleActionsFragment.searchField != null) {
                    articleActionsFragment.filterSearchResults()
                }
                return
            }
            // Pumps a blocking InputStream into pending. Leftover data is delivered first through
            // runNow on the event loop, and the run stops if any is left.
            24 -> {
                val emitter = target as StreamEmitter
                val eventLoop = emitter.eventLoop as EventLoop
                val pending = emitter.pending as ByteBufferList
                try {
                    if (!pending.isEmpty()) {
                        eventLoop.runNow(LoopTask(this, 0))
                        if (!pending.isEmpty()) {
                            return
                        }
                    }
                    do {
                        // The read size is clamped to 4096..262144 and then set to twice the last
                        // read count. Example: a 3000-byte read makes the next request 6000; a
                        // 200000-byte read makes the next one 400000, clamped to 262144.
                        val h3: ByteBuffer = ByteBufferList.obtain(Math.min(Math.max(emitter.readSize, 4096), 262144))
                        val read = (emitter.input as InputStream).read(h3.array())
                        if (-1 == read) {
                            // End of stream and errors are posted to the event loop so report runs
                            // there and not inside this read loop.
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
            // The subchannel's transport and scheduled shutdown are cleared before the held
            // transport is shut down with UNAVAILABLE, so the subchannel no longer refers to
            // either.
            25 -> {
                val subchannel = (target as ShutdownTimer).subchannel as TransportSubchannel
                val transport = subchannel.pendingTransport
                subchannel.scheduledShutdown = null
                subchannel.pendingTransport = null
                transport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
                return
            }
            26 -> {
                // Stood for InvalidationTracker.refreshRunnable's body (closeLock, observerMap: internal): its public runnable.
                (target as androidx.room.InvalidationTracker).refreshRunnable.run()
                return
            }
            // The boolean that delete returns is not checked.
            27 -> {
                (target as File).delete()
                return
            }
            28 -> {
                val liveDataHolder = target as LiveDataHolder
                // The pending value is taken and reset to NOT_SET under dataLock, so each posted
                // value is delivered only once. setValue runs outside the lock.
                // Stood for mPendingData read and reset under LiveData.mDataLock (internal, no getter): the held value is set.
                val obj = liveDataHolder.value
                liveDataHolder.setValue(obj)
                return
            }
            else -> {
                (target as RequestHandle).cancel()
                return
            }
        }
    }
}
