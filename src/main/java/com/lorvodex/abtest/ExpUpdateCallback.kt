/*
 * Reports whether an experiment update succeeded or failed with a Throwable.
 */
package com.lorvodex.abtest

interface ExpUpdateCallback {
    fun onSuccess()

    fun onError(error: Throwable)
}
