package app.device

/**
 * The device facts that the network clients send with each request; [provide] gives the gid (the
 * device id stored under "app_device"/"device_id").
 */
fun interface DeviceInfoProvider {
    fun provide(): String?
}
