/*
 * Static wrappers for two Android text APIs added in API 28: building PrecomputedText parameters
 * from a paint, and setting fallback line spacing on a StaticLayout builder.
 */
package app.sse;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class TextLayoutCompat {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
