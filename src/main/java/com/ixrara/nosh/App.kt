package com.ixrara.nosh

import android.app.Application

/** The Application that the manifest names: what its callers expect of it at start. */
class App : Application() {
    companion object {
        @JvmField
        val stability: Int = 0
    }
}
