package app.diet2

import app.food.action.PendingRetryKind
import java.util.UUID

// 单个食物记录
data class Food(
    val id: String = UUID.randomUUID().toString(),
    val serverId: Long = 0L,
    val foodName: String = "",
    val imageUrl: String = "",
    val imageCropUrl: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val imageCropWidth: Int = 0,
    val imageCropHeight: Int = 0,
    val kcal: Int = 0,
    val carbsG: Double = 0.0,
    val proteinG: Double = 0.0,
    val fatG: Double = 0.0,
    val fiberG: Double = 0.0,
    val sugarG: Double = 0.0,
    val saltMg: Double = 0.0,
    val recordTime: String = "",
    val tips: String = "",
    val tipsMapping: MultiLanguage = MultiLanguage(),
    val foodNameMapping: MultiLanguage = MultiLanguage(),
    val recognized: Boolean = false,
    val recognitionType: String = "",
    val isCropImage: Boolean = true,
    val cacheImage: String = "",
    val isRecognizing: Boolean = false,
    val hasEditedName: Boolean = false,
    val recogFailed: Boolean = false,
    val saveFailed: Boolean = false,
    val lastFailureMessage: String = "",
    val pendingRetryKind: PendingRetryKind = 0
)
