/*
 * Models a startup task that finishes only after all of its dependencies have finished, then
 * retries other tasks that may now be ready. Dependencies come from a comma-separated string.
 * complete() reads other tasks' volatile state through TheRouterRegistry.initializer's taskList,
 * tasks and pendingTasks, and can recurse into them.
 */
package app.router.task

import app.result.logDebug
import app.router.core.TheRouterRegistry

class RouterTask(val taskName: String, dependsOn: String) {
    companion object {
        const val STATE_NOT_RUN = 0
        const val STATE_FINISHED = 2
    }

    @Volatile
    var state: Int = STATE_NOT_RUN

    @Volatile
    var started = false

    val dependencies = HashSet<String>()

    init {
        // For input "a, b,,c" the blank entry is skipped and the rest are trimmed, giving {a, b,
        // c}.
        val depends = dependsOn.split(",")
        for (depend in depends) {
            if(depend.isNotBlank()){
                dependencies.add(depend.trim())
            }
        }

        if (dependencies.contains(taskName)) {
            throw IllegalArgumentException("TheRouter::Task::The task cannot depend on himself : $taskName")
        }

        // Apart from the two named root tasks, a task with no dependencies is made to wait for
        // TheRouter_Initialization.
        if (dependencies.isEmpty()
            && taskName != "TheRouter_Initialization"
            && taskName != "TheRouter_Before_Initialization"
        ) {
            dependencies.add("TheRouter_Initialization")
        }
    }

    fun complete() {
        // started is set before the readiness check, so a task that is blocked now is retried in
        // step 2 once one of its dependencies finishes.
        started = true
        if (state == STATE_FINISHED) {
            return
        }

        var ready = true
        for (depend in dependencies) {
            if (TheRouterRegistry.initializer.findTask(depend).state != STATE_FINISHED) {
                ready = false
                break
            }
        }

        if (!ready) {
            return
        }

        // Mark current task completed
        logDebug("FlowTask", "Virtual Flow Task $taskName done")
        state = STATE_FINISHED

        val initializer = TheRouterRegistry.initializer

        // 1) Complete listed tasks that have not run yet and whose known dependencies have all finished.
        for (task in initializer.taskList) {
            if (task.state == STATE_NOT_RUN) {
                var depsSatisfied = true
                for (dep in task.dependencies) {
                    val depTask = initializer.tasks[dep]
                        ?: initializer.pendingTasks[dep]
                    // A dependency that is in neither map counts as satisfied here, unlike the
                    // findTask check above.
                    if (depTask != null && depTask.state != STATE_FINISHED) {
                        depsSatisfied = false
                        break
                    }
                }
                if (depsSatisfied) {
                    task.complete()
                }
            }
        }

        // 2) Complete pending tasks that depend on this task and were started earlier.
        val finishedName = taskName
        for (pending in TheRouterRegistry.initializer.pendingTasks.values) {
            if (pending.dependencies.contains(finishedName) && pending.started) {
                pending.complete()
            }
        }
    }
}
