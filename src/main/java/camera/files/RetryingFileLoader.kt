package camera.files

import a7.g
import a7.n
import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.common.util.concurrent.v

suspend fun loadCompositionWithRetry(
    maxRetries: suspend (Int, Throwable?) -> Boolean,
    ctx: Context,
    cacheKey: LottieCacheKey,
    directory: String?,
    filePrefix: String?,
    fileNumber: String,
    fileExtension: String,
    result: MutableState<LottieResultHolder>,
) {
    // Start with number 0 to try fetching immediately
    var retryCount = 0
    var lastError: Throwable? = null

    // The first attempt runs without asking maxRetries; later ones run only while it returns true
    // for the failure count and last error, and none run while isLoading is set.
    while (!result.value.isLoading.value && (retryCount == 0 || maxRetries(retryCount, lastError))) {
        try {
            // Blank folders become null, the others end with '/'
            val safeDirectory = directory?.takeUnless { g.f0(it) }?.let { if (g.X(it, '/')) it else "$it/" }
            val safeFilePrefix = filePrefix?.takeUnless { g.f0(it) }?.let { if (g.X(it, '/')) it else "$it/" }
            // A non-blank value without a leading '.' gets one
            val safeFileNumber = if (!g.f0(fileNumber) && !n.Q(fileNumber, ".", false)) ".$fileNumber" else fileNumber

            val composition = v.a(ctx, cacheKey, safeDirectory, safeFilePrefix, safeFileNumber, fileExtension)

            // Fetching was successful! Update the state.
            val holder = result.value
            // Locking the holder and checking isDone stops a finished holder from being
            // overwritten by a late result.
            synchronized(holder) {
                if (!holder.isDone.value) {
                    holder.composition.value = composition
                    holder.flow.J(composition)
                }
            }
        } catch (e: Throwable) {
            // Capture the error and increment the retry count
            lastError = e
            // The count rises only on failure, so maxRetries sees how many attempts have failed.
            retryCount++
        }
    }

    // If we exit the loop and it's still not done, it means we failed all retries
    if (!result.value.isDone.value && lastError != null) {
        val holder = result.value
        synchronized(holder) {
            // A failure is recorded only if nothing finished the holder meanwhile, and only after
            // at least one attempt threw.
            if (!holder.isDone.value) {
                holder.error.value = lastError
                holder.flow.J(b7.q_2(false, lastError))
            }
        }
    }
}
