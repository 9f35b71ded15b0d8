/*
 * Returns a captured dependency or runs a context check, chosen by kind: 0 and 1 return the
 * captured object cast to Application or Context, and any other kind takes a running count and a
 * context element and compares that element with the captured collector's context.
 */
package app.di2

import android.app.Application
import android.content.Context
import app.context.ContextElement
import b7.Job
import app.coroutines.JobKey
import app.flow.ScopedCoroutine
import app.flowcollect.CheckedCollector

/**
 * Two-argument callbacks selected by [kind]: the Android application or context definitions,
 * and the check that a flow emission happens in the collector's context.
 */
class ContextProvider(val captured: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> return captured as Application
            1 -> return captured as Context
            else -> {
                val count = (first as Number).toInt()
                val element = second as ContextElement
                val key = element.key
                val collectElement = (captured as CheckedCollector).collectContext.get(key)
                if (key === JobKey.KEY) {
                    val collectJob = collectElement as Job?
                    var emissionJob: Job? = element as Job?
                    // Walk up scoped children until the collector's job is reached
                    while (emissionJob != null) {
                        // Stops at the collector's job or at the first job that is not a
                        // ScopedCoroutine; a scoped child of collector job J reaches J in one step
                        // and passes.
                        if (emissionJob === collectJob || emissionJob !is ScopedCoroutine) {
                            break
                        }
                        emissionJob = emissionJob.parent
                    }
                    if (emissionJob !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionJob + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString())
                    }
                    // With no collector job, the walk must run out to null to pass, and the count
                    // is then returned unchanged.
                    return if (collectJob != null) count + 1 else count
                }
                // Other elements must be the same instance as the collector's; a mismatch returns
                // Int.MIN_VALUE rather than a count.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }
}
