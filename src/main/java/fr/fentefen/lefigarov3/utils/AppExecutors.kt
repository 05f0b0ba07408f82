/*
 * Keeps one shared set of three executors for the whole process: a single-thread executor for disk
 * work, which runs its tasks in the order they are submitted, a fixed pool of three threads for
 * network work, and one that posts to the main thread. The set is built on first access to
 * instance.
 */
package fr.fentefen.lefigarov3.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor) {

    class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // The command is posted to the main looper, so it runs later on the main thread even
            // when execute is called from the main thread.
            mainThreadHandler.post(command)
        }
    }

    companion object {
        private var sharedInstance: AppExecutors? = null
        private val LOCK = Any()

        val instance: AppExecutors
            get() {
                if (sharedInstance == null) {
                    synchronized(LOCK) {
                        // The second null check inside the lock stops two threads that both passed
                        // the first check from building two sets.
                        if (sharedInstance == null) {
                            sharedInstance = AppExecutors(Executors.newSingleThreadExecutor(),
                                    Executors.newFixedThreadPool(3),
                                    MainThreadExecutor())
                        }
                    }
                }
                return sharedInstance!!
            }
    }
}
