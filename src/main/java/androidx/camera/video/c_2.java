/*
 * A CallbackToFutureAdapter.Resolver that passes the completer to one VideoEncoderSession helper:
 * d for kind 0 and f for any other kind.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class c_2 implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final VideoEncoderSession session;

    public c_2(VideoEncoderSession videoEncoderSession, int i) {
        this.kind = i;
        this.session = videoEncoderSession;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The session stored at construction becomes the first argument, and the helper's return
        // value goes back to CallbackToFutureAdapter unchanged.
        switch (this.kind) {
            case 0:
                return VideoEncoderSession.d(this.session, completer);
            default:
                return VideoEncoderSession.f(this.session, completer);
        }
    }
}
