/*
 * Adapts three camera callbacks to one androidx Consumer. The constructor fixes a kind code and
 * two captured objects. accept then forwards the delivered value, together with both captured
 * objects, to one static handler chosen by kind.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchConsumer(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.owner = o;
        this.payload = o2;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final Object owner = this.payload;
        // kind selects which camera callback the value is forwarded to
        switch (kind) {
            // Any kind other than 0 or 1 lands here, so the accepted value is cast to Throwable.
            // The local named owner actually holds the payload field, and it is passed as the
            // second argument in every branch.
            default: {
                Recorder.c((Recorder)this.owner, (CallbackToFutureAdapter.Completer)owner, (Throwable)o);
                return;
            }
            case 1: {
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor)this.owner, (SurfaceOutput)owner, (SurfaceOutput.Event)o);
                return;
            }
            case 0: {
                CameraUseCaseAdapter.b((Surface)this.owner, (SurfaceTexture)owner, (SurfaceRequest.Result)o);
                return;
            }
        }
    }
}
