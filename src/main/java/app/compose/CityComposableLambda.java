/*
 * Holds the two bodies behind the city screen's composable singletons, and kind chooses which one
 * runs: kind 0 draws CityContent, and kind 1 wraps the kind-0 body, registered as lambda1, in the
 * app theme. Both take a Composer and a change mask, skip their work when Compose allows it, and
 * surround the call with trace events whose keys match the keys used to register them in
 * CityComposableSingletons.
 */
package app.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppTheme;

import cityui.CityContent;

public final class CityComposableLambda implements Function2 {

    /**
     * Shared instances, one per kind, that CityComposableSingletons wraps in ComposableLambda
     * objects.
     */
    public static final CityComposableLambda firstInstance = new CityComposableLambda(0);
    public static final CityComposableLambda secondInstance = new CityComposableLambda(1);

    /**
     * A value of 0 selects the content body; any other value falls to the default branch, the
     * themed body.
     */
    public final int kind;

    public CityComposableLambda(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object invoke(Object anchor, Object resolver) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) anchor;
                int changed = ((Number) resolver).intValue();
                // The body is skipped only when the low two bits of the mask equal 2 and the
                // composer is skipping; e.g. changed = 6 gives 6 & 3 = 2 and may skip, while
                // changed = 1 gives 1 and always renders.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-579049576, changed, -1, "com.example.app.feature.city.ComposableSingletons$CityActivityKt.lambda-1.<anonymous> (CityActivity.kt:18)");
                    }
                    CityContent.Content(null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer themeComposer = (Composer) anchor;
                int themeChanged = ((Number) resolver).intValue();
                if ((themeChanged & 3) == 2 && themeComposer.getSkipping()) {
                    themeComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1422632482, themeChanged, -1, "com.example.app.feature.city.ComposableSingletons$CityActivityKt.lambda-2.<anonymous> (CityActivity.kt:18)");
                    }
                    // Passes lambda1, which wraps this class's kind-0 instance, as the themed
                    // content, so the theme surrounds CityContent.
                    AppTheme.ProvideTheme(false, CityComposableSingletons.lambda1, themeComposer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }

    }
}
