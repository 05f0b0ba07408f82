package com.callara.displaysdk.util.deferredtask

/**
 * Utility class to execute tasks posterior to a given condition.
 */
internal class SASDeferredTaskExecutor () {

    private var tasksList = mutableListOf<SASDeferredTask>()

    /**
     * Adds a task to be executed later.
     * @param task the task to execute.
     */
    fun addTask(task: SASDeferredTask) {
        tasksList.add(task)
        // Runs at once if possible.
        executeTasks()
    }

    /**
     * Tries to execute all waiting tasks.
     */
    fun executeTasks() {
        // Snapshot copy lets a running task add tasks without a concurrent modification error.
        val modifiedTasks = tasksList.toList()

        modifiedTasks.forEach { task ->
            task.executeIfPossible()
        }
    }
}
