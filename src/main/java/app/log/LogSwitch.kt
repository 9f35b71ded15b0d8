package app.log

/** Extra switch for the maker SDKs' debug logging (on top of the debug build); off until someone turns it on. */
object LogSwitch {
    @JvmField
    var enabled: Boolean = false
}
