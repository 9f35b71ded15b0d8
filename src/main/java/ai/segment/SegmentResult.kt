package ai.segment

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * @property mask          Segmentation mask.
 * @property cutout        Cut-out subject.
 * @property bbox          Bounding box.
 */
data class SegmentResult(
    val mask: Bitmap,
    val cutout: Bitmap,
    val bbox: Rect,
)
