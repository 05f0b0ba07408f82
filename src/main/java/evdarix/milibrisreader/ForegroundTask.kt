/*
 * Runs one of seven unrelated jobs chosen by mode, reading four untyped constructor arguments that
 * each mode casts to the types it needs. The caller must pass them in the order that mode expects,
 * or a ClassCastException is thrown. The modes set up a WebView video player page, move a
 * WorkManager work item into a foreground service, schedule a retried tiled PDF render, load a
 * page thumbnail, gather page results, and run or check queued render tasks. Modes 5 and 6 work
 * together: mode 5 builds a mode 6 instance and hands it to its runner as the cancellation check.
 */
package evdarix.milibrisreader

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.widget.ImageView

import androidx.work.impl.foreground.SystemForegroundService

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Page
import com.evdarix.onereader.utils.AppLogs
import com.evdarix.onereader.utils.getSize

import fr.fentefen.lefigarov3.R

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

import org.json.JSONObject

/**
 * Every argument is held as Any? and only read inside invoke, so the same four slots carry
 * different types in each mode.
 */
class ForegroundTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int,
) : VoidCallback2 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any mode other than 0 through 5 falls through to the cancellation check. The result is
        // Unit, null, a page list or a Boolean, depending on the mode.
        return when (mode) {
            0 -> {
                val holder = first as YouTubeHolder
                val playerOptions = second as RoleDispatcher
                // A null id is injected as the bare JavaScript token undefined. Any other id is
                // wrapped in single quotes, so abc becomes 'abc' in the page source.
                val videoId = third as String?
                val initListener = fourth as PlayerListenerBase
                val webView = holder.webView
                webView.initCallback = CallbackDispatcher(initListener, 6)
                webView.apply {
                    settings.javaScriptEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    addJavascriptInterface(jSYouTubeHolder, "YouTubePlayerBridge")
                    addJavascriptInterface(listener, "YouTubePlayerCallbacks")
                    // The page is the raw HTML resource with its placeholders replaced. The base
                    // URL is the origin string from the options payload, and JSONObject.getString
                    // throws JSONException if that key is absent.
                    loadDataWithBaseURL(
                        (playerOptions.payload as JSONObject).getString("origin"),
                        resources.openRawResource(R.raw.ayp_youtube_player).use {
                            try {
                                BufferedReader(InputStreamReader(it, "utf-8"))
                                    .readLines()
                                    .joinToString("\n")
                            } catch (e: Exception) {
                                // Any read failure is rethrown as an unchecked RuntimeException
                                // carrying only this message.
                                throw RuntimeException("Can't parse HTML file.")
                            }
                        }
                            .replace("<<injectedVideoId>>", if (videoId != null) "'$videoId'" else "undefined")
                            .replace("<<injectedPlayerVars>>", playerOptions.toString()),
                        "text/html", "utf-8", null
                    )
                    webChromeClient = VideoAwareWebChromeClient(this, 2)
                }
                Unit
            }

            1 -> {
                val updater = first as ForegroundUpdater
                val id = second as UUID
                val foregroundInfo = third as ForegroundNotification
                val context = fourth as Context
                val workSpecId = id.toString()
                val workSpec = (updater.workSpecDao as WorkSpecStore).getWorkSpec(workSpecId)
                // The work item is moved only while its stored record exists and is not in a
                // finished state. A missing or finished record goes to the failure branch instead.
                if (workSpec != null && !WorkStates.isFinished(workSpec.state)) {
                    val processor = updater.processor
                    // Holding the processor lock makes the move from the enqueued map to the
                    // foreground map atomic for other code that takes the same lock.
                    synchronized(processor.lock) {
                        WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec ($workSpecId) to the foreground")
                        // If no runner was enqueued for this id, nothing happens inside the lock,
                        // but the notify intent below is still sent.
                        val runner = processor.enqueuedWorkers.remove(workSpecId) as TaskRunner?
                        if (runner != null) {
                            // The processor holds one shared wake lock and creates it only when
                            // none exists, so repeated foreground moves do not acquire extra
                            // locks.
                            if (processor.wakeLock == null) {
                                WakeLockFactory.newWakeLock(processor.context, "ProcessorForegroundLck")
                                    .also { processor.wakeLock = it }
                                    .acquire()
                            }
                            processor.foregroundWorkers.put(workSpecId, runner)
                            val intent = ForegroundDispatcher.createStartForegroundIntent(
                                processor.context,
                                WorkSpecIds.generationalId(runner.workSpec),
                                foregroundInfo
                            )
                            // With startForegroundService, Android requires the started service to
                            // call startForeground promptly.
                            processor.context.startForegroundService(intent)
                        }
                    }
                    val generationalId = WorkSpecIds.generationalId(workSpec)
                    // Separately from the processor step, this ACTION_NOTIFY intent delivers the
                    // notification, its id, the service type and the generational work id to
                    // SystemForegroundService.
                    val intent = Intent(context, SystemForegroundService::class.java)
                    intent.action = "ACTION_NOTIFY"
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.serviceType)
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                    intent.putExtra("KEY_GENERATION", generationalId.generation)
                    context.startService(intent)
                } else {
                    // This branch is reached when the record is missing or already finished. The
                    // message states that the foreground request must finish before the worker
                    // reports its result.
                    Checks.failState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                null
            }

            2 -> {
                val task = first as PositionedRect
                val controller = second as PdfTiledZoomRenderer
                val onSuccess = third as () -> Any?
                val onError = fourth as () -> Any?
                val view = controller.pdfZoomView!!
                // Before the retry, this clears the in-memory bitmap cache and requests garbage
                // collection. The retry is then posted to the view one second later.
                BitmapCache.getInstance(view.context, 768).cache.value.clearMemory()
                System.gc()
                view.postDelayed(
                    DelayedRenderRunnable(controller, task, onSuccess, onError, 12),
                    1000L
                )
                Unit
            }

            3 -> {
                val loader = first as FlatPlanThumbnailLoader
                val page = second as Page
                val imageView = third as ImageView
                val callback = fourth as ThumbnailCallback
                // Only errors thrown while setting up the request are caught here. Results that
                // arrive later go through the success and error handlers.
                try {
                    val source = loader.thumbnailSource
                    val context = loader.itemView.context
                    val number = page.number
                    val size = imageView.getSize()
                    val provider = source as ThumbnailProvider
                    provider.pageProvider.getResourceThumbnailUri(
                        number,
                        ThumbnailSuccessHandler(provider, context, size, callback, 1),
                        ThumbnailErrorHandler(callback, 0)
                    )
                } catch (e: Throwable) {
                    // A ReaderError is passed on as it is. Any other throwable is wrapped as a
                    // page thumbnail render error, with the throwable as its cause.
                    callback.onFailure(
                        if (e is ReaderError) e
                        else ReaderError.IssueError.PageThumbnailRenderError("Flat plan thumbnail could not be loaded", e)
                    )
                }
                Unit
            }

            4 -> {
                val counter = first as Counter
                var pages = second as ArrayList<*>?
                val expected = third as List<*>
                val callback = fourth as PagesCallback
                // Example with three expected calls and the counter starting at 0: the first two
                // calls raise it to 1 and 2, clear pages and return null. The third raises it to
                // 3, invokes the callback with the pages and returns them. A null page list never
                // reaches the callback.
                var result: ArrayList<*>? = null
                // Only the last expected call hands the collected pages on
                if (++counter.count != expected.size) {
                    pages = null
                }
                if (pages != null) {
                    callback.invoke(pages)
                    result = pages
                }
                result
            }

            5 -> {
                val task = first as PositionedRect
                val queue = second as PriorityTaskScheduler
                val runner = third as (Any?, Any?) -> Any?
                val awaited = fourth as PositionedRect
                val logger = AppLogs.filteredLogger
                logger.v("q29", "Planned: $task")
                // This blocks the calling thread for 200 ms before the task is launched.
                Thread.sleep(200L)
                logger.v(
                    "q29",
                    "Launched: " + task + "; Remaining: " + queue.runningTasks.joinToString(transform = TaskLabeler(4))
                )
                // The task is recorded as queued before the runner starts.
                queue.queuedKeys.add(task)
                val counter = Counter()
                // The count starts at 1, and each mode 6 check logs it and then increments it.
                counter.count = 1
                // The runner receives a mode 6 instance that shares this task, queue, counter and
                // awaited task, plus a completion object for this task. The Finished log line runs
                // only after the runner returns.
                runner.invoke(ForegroundTask(task, queue, counter, awaited, 6), TaskCompletion(2, task, queue))
                logger.v("q29", "Finished: $task;")
                Unit
            }

            else -> {
                val task = first as PositionedRect
                val queue = second as PriorityTaskScheduler
                val counter = third as Counter
                val awaited = fourth as PositionedRect
                val logger = AppLogs.filteredLogger
                val label = task.toString()
                val remaining = queue.runningTasks
                logger.v(
                    "q29",
                    "Check: " + label + "; Remaining: " + remaining.joinToString(transform = TaskLabeler(6))
                )
                // Cancelled once no queued entry refers to the awaited task
                val isCancelled = remaining.none { it.key == awaited }
                // The post-increment logs the current value and then adds one, so successive
                // checks started from mode 5 print 1, 2, 3.
                AppLogs.filteredLogger.v(
                    "q29",
                    "Check: " + task + "; isCancelled: " + isCancelled + "; " + counter.count++
                )
                // True means the awaited task has no entry left. For example, if the running tasks
                // are keyed by A and B and the awaited task is C, the check returns true.
                isCancelled
            }
        }
    }
}
