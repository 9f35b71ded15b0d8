/*
 * Composable body that draws the default back-arrow icon, with a localized content description
 * from stringResource. It is held as one shared INSTANCE so AppTopBarLambdas can wrap it once. It
 * reads the changed flags, skips when allowed, and otherwise emits the icon between optional trace
 * markers.
 */
package app.components;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.ixrara.nosh.base.R;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AppTopBarBackIcon implements Function2 {
    public static final AppTopBarBackIcon INSTANCE = new AppTopBarBackIcon();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The body runs unless the low two bits of the changed flags equal 2 and the composer
        // allows skipping; in that case skipToGroupEnd keeps the earlier output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This trace id is the same number AppTopBarLambdas uses as the lambda's key.
                ComposerKt.traceEventStart(556553371, intValue, -1, "com.ixrara.nosh.base.components.ComposableSingletons$AppTopBarKt.lambda-1.<anonymous> (AppTopBar.kt:17)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.back, composer, 0), null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
