package app.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Rect;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Job launched for a photo picked from the gallery: runs PhotoBitmapLoaderKt.loadPhotoBitmap
 * (decode, JPEG, preview, CameraViewModel.processCapture).
 */
public final class PhotoBitmapLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final CoroutineScope scope;
    private final CameraViewModel viewModel;
    private final Context context;
    private final Uri uri;
    private final MutableState<Rect> cropRect;
    private final MutableState<Bitmap> previewBitmap;
    private int label;

    public PhotoBitmapLoader(CoroutineScope scope, CameraViewModel viewModel, Context context, Uri uri,
            MutableState<Rect> cropRect, MutableState<Bitmap> previewBitmap, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.viewModel = viewModel;
        this.context = context;
        this.uri = uri;
        this.cropRect = cropRect;
        this.previewBitmap = previewBitmap;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new PhotoBitmapLoader(scope, viewModel, context, uri, cropRect, previewBitmap, continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((PhotoBitmapLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            Object done = PhotoBitmapLoaderKt.loadPhotoBitmap(context, uri, cropRect, previewBitmap, scope, viewModel, this);
            if (done == suspended) {
                return suspended;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
