/*
 * Restart callback for the CameraDetailOverlay composable. It keeps the overlay's arguments and,
 * when Compose invokes it with a Composer, calls the overlay again with them. The saved changed
 * flags get bit 0 set before going through updateChangedFlags, which tells Compose to force this
 * recomposition instead of skipping it.
 */
package app.camera2;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.geometry.Rect;

import app.overlay.OverlayStateHolder;

import camera.result.FoodResultViewModel;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final CameraPhase $state;
    public final FoodResultViewModel $viewModel;
    public final Rect bounds;
    public final Bitmap bitmap;
    public final OverlayStateHolder painter;
    public final kotlin.jvm.functions.Function0 onAction;
    public final int changedFlags;
    public final int kind;

    /**
     * i holds the changed flags from the original call, and kind only picks the switch branch.
     */
    public ContentLambda(CameraPhase cameraPhase, FoodResultViewModel model, Rect rect, Bitmap bitmap, OverlayStateHolder painter, kotlin.jvm.functions.Function0 onAction, int i, int kind) {
        this.kind = kind;
        this.$state = cameraPhase;
        this.$viewModel = model;
        this.bounds = rect;
        this.bitmap = bitmap;
        this.painter = painter;
        this.onAction = onAction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CameraScreenKt.CameraDetailOverlay(this.$state, this.$viewModel, this.bounds, this.bitmap, this.painter, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CameraScreenKt.CameraDetailOverlay(this.$state, this.$viewModel, this.bounds, this.bitmap, this.painter, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
