/*
 * Cleanup handle for a disposable effect. When the effect leaves composition, it waits on the
 * camera provider future and unbinds every use case bound to that provider.
 */
package app.camera2;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.runtime.DisposableEffectResult;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraProviderDisposer implements DisposableEffectResult {
    public final ListenableFuture<ProcessCameraProvider> providerFuture;

    public CameraProviderDisposer(ListenableFuture<ProcessCameraProvider> listenableFuture) {
        this.providerFuture = listenableFuture;
    }

    @Override
    public final void dispose() {
        // get() blocks until the provider is ready. Any failure, including a failed future, is
        // swallowed, so dispose never throws.
        try {
            this.providerFuture.get().unbindAll();
        } catch (Throwable e) {
            // unbinding is best effort
        }
    }
}
