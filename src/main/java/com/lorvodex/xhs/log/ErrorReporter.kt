package com.lorvodex.xhs.log

/** Where the file logger reports its own failures; [DEFAULT] reports nowhere. */
interface ErrorReporter {
    companion object {
        @JvmField
        val DEFAULT: ErrorReporter = object : ErrorReporter {}
    }
}
