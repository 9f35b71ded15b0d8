package camera.result

import androidx.compose.runtime.MutableState
import app.diet2.Food
import app.components.FoodDetailSharedComponents
import kotlinx.coroutines.delay

/**
 * 按 Name → Calories → Nutrition → Tips 的时序推进结果展示阶段。
 */
suspend fun analysisStatusCycler(
    currentFood: Food?,
    isLoading: Boolean,
    isAnalyzing: Boolean,
    isSavingClicked: Boolean,
    ResultPaneMode: MutableState<ResultSection>,
    isSavingState: MutableState<Boolean>,
) {
        // 1) 无数据：立即重置
        if (currentFood == null) {
            // With no food, or when not loading, the mode falls back to Waiting and the saving
            // flag is cleared.
            ResultPaneMode.value = ResultSection.Waiting
            isSavingState.value = false
            return
        }

        // 2) isLoading 为 false：立即重置（显示等待界面）
        if (!isLoading) {
            ResultPaneMode.value = ResultSection.Waiting
            isSavingState.value = false
            return
        }

        // 3) 分析中：停止播放
        if (isAnalyzing) {
            // The mode is left as it is, so the current stage stays on screen while analysis runs.
            isSavingState.value = false
            return
        }

        // 4) 保存操作中：立即跳转到 Name
        if (isSavingClicked) {
            isSavingState.value = true

            // 仅当当前状态不是 Name 时，才强制设置为 Name，避免无意义的重置
            if (!ResultPaneMode.value.isStageReached(ResultSection.Name)) {
                ResultPaneMode.value = ResultSection.Name
            }
            return
        }

        // 5) Analyze 完成：等待阶段
        // 如果之前是保存状态，且已经被强制设置为 Name，则只需要延迟 400ms
        val needsInitialDelay =
            isSavingState.value && ResultPaneMode.value.isStageReached(ResultSection.Name)

        isSavingState.value = false

        // Name 展示
        if (!needsInitialDelay) {
            // Dropping to Waiting first means Name is set again 400ms later rather than kept.
            ResultPaneMode.value = ResultSection.Waiting
            delay(400)
            ResultPaneMode.value = ResultSection.Name
        } else {
            delay(400)
        }

        // 非泛化名称：直接展示 Tips
        //   泛化名称 → 展示完整流程：Name → Calories → Nutrition → Tips
        //   精确品名 → 热量不显示，跳过 Calories 和 Nutrition，直接展示 Tips
        if (!FoodDetailSharedComponents.isGenericName(currentFood)) {
            // Tips appears 1400ms after the start: 400 + 1000.
            delay(1000)

            // 直接展示 Tips，跳过 Calories 和 Nutrition（从 Name 一次跳到 Tips）
            ResultPaneMode.value = ResultSection.Tips
            return
        }

        // Calories 展示
        delay(1200)
        // For generic names: Name at 400ms, Calories at 1600ms, Nutrition at 2800ms and Tips at
        // 4000ms.
        ResultPaneMode.value = ResultSection.Calories

        // Nutrition 展示
        delay(1200)
        ResultPaneMode.value = ResultSection.Nutrition

        // Tips 展示
        delay(1200)
        ResultPaneMode.value = ResultSection.Tips
}
