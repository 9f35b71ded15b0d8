package com.lorvodex.component.common

/** A reporter for key component events, handed to [ComponentLog.init]; the app gives none. */
interface ComponentKeyReport
