package app.overlay

import app.diet2.Food

/** Immutable runtime state snapshot for the overlay layer. */
data class PeelState(
    val savedFood: Food?,
    val savedFoodImagePath: String?,
    val savedCleanFoodImagePath: String?,
    val savedNoisedFoodImagePath: String?,
    val savedFoodDecorationColor: Long?,
    val saveAnimationSourceFrame: FloatArray?,
    val firstItemFrame: FloatArray?,
    val firstItemRotationDegrees: Float,
    val firstItemTargetWidthPx: Int,
    val firstItemTargetHeightPx: Int,
    val firstItemStrokeWidthPx: Float,
    val homeScrollResetRequestId: Long,
    val homeScrollResetCompletedRequestId: Long,
    val homeFlightPreparedRequestId: Long,
    val cameraStackDismissedRequestId: Long,
    val isSaveAnimating: Boolean,
    val flightPhase: OverlayPhase,
    val saveAnimationLanded: Boolean,
    val lastInsertedLocalFoodId: String?,
    val localFoodServerIdMap: Map<*, *>,
)
