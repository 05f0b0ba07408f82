package com.callara.displaysdk.util.deferredtask

/**
 * Utility class to defer and execute a task once a given condition is met.
 */
internal class SASDeferredTask(private val executionLambda: () -> Boolean) {

    private var isCompleted = false
    private val lock = Any()


    /**
     * execute the task if possible.
     */
    fun executeIfPossible() {
        synchronized(lock) {
            if (!isCompleted) {
                // The lambda is retried on every call until it returns true, then never runs
                // again.
                isCompleted = executionLambda()
            }
        }
    }
}
