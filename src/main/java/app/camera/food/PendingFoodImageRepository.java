/*
 * Holds the dependencies for pending food images: the remote source and image store passed in,
 * plus a Gson and four function objects the constructor builds itself. Three come from
 * ServiceProvider and differ only by their selector numbers; the fourth is a HandlingAnchor.
 * Construction does nothing else.
 */
package app.camera.food;

import app.di.ServiceProvider;
import app.dispatch.HandlingAnchor;
import app.pendingfood.Analytics;
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore;
import com.google.gson.Gson;

/**
 * 待录入图像适配处理
 */
public final class PendingFoodImageRepository {
    public final Analytics remoteSource;

	public final PendingFoodImageStore imageStore;

	public final kotlin.jvm.functions.Function0<Object> retryPolicy;

	public final kotlin.jvm.functions.Function0<Object> decoderFactory;

	public final kotlin.jvm.functions.Function0<Object> encoderFactory;

    public final kotlin.jvm.functions.Function1<? super Throwable, ?> errorHandler;

    public final Gson gson;

    public PendingFoodImageRepository(Analytics remoteSource, PendingFoodImageStore imageStore) {
        // Each repository gets its own Gson rather than a shared instance.
        Gson gson = new Gson();
        // Changing a selector changes which behavior is wired into that field.
        kotlin.jvm.functions.Function0<Object> encoderFactory = new ServiceProvider(4);
        kotlin.jvm.functions.Function0<Object> decoderFactory = new ServiceProvider(5);
        kotlin.jvm.functions.Function0<Object> retryPolicy = new ServiceProvider(6);
        // The handler that swallows the throwable (HandlingAnchor 0; DispatchFunction's 22 is not one).
        kotlin.jvm.functions.Function1<? super Throwable, ?> errorHandler = new HandlingAnchor(0);

        this.remoteSource = remoteSource;
        this.imageStore = imageStore;
        this.gson = gson;
        this.encoderFactory = encoderFactory;
        this.decoderFactory = decoderFactory;
        this.retryPolicy = retryPolicy;
        this.errorHandler = errorHandler;
    }

}
