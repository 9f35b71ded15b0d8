package app.camera2

/** Camera log: [v] sets the tag of the next line. */
object LogInstance {
    fun v(tag: String) = logging.LogInstance.logger.setTag(tag)
}
