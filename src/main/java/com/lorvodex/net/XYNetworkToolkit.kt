package com.lorvodex.net

import com.lorvodex.utils.XYUtilsCenter

/** The network toolkit's settings: verbose probe and quality logs follow the app's debug flag. */
object XYNetworkToolkit {
    val debug: Boolean
        get() = XYUtilsCenter.isDebug
}
