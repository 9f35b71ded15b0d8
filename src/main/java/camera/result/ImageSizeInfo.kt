/*
 * Holds optional width and height plus a flag; its text form reads LocalImageDescriptor.
 */
package camera.result

data class ImageSizeInfo(val width: Int?, val height: Int?, val isCleanSubject: Boolean) {
    override fun toString(): String =
        "LocalImageDescriptor(width=$width, height=$height, isCleanSubject=$isCleanSubject)"
}
