package app.camera.food;

import app.di.ServiceProvider;
import app.dispatch.DispatchFunction;
import app.pendingfood.Analytics;
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore;
import com.google.gson.Gson;

/**
 * 待录入图像适配处理
 */
public final class PendingFoodImageRepository {
    public final Analytics remoteSource;

	public final PendingFoodImageStore imageStore;

	public final S6.a_2 retryPolicy;

	public final S6.a_2 decoderFactory;

	public final S6.a_2 encoderFactory;

    public final S6.c_2 errorHandler;

    public final Gson gson;

    /**
     * Only the remote source and the store are injected. Gson and the four helpers are built new
     * for each instance, so repositories share none of them.
     */
    public PendingFoodImageRepository(Analytics remoteSource, PendingFoodImageStore imageStore) {
        Gson gson = new Gson();
        S6.a_2 encoderFactory = new ServiceProvider(4);
        S6.a_2 decoderFactory = new ServiceProvider(5);
        S6.a_2 retryPolicy = new ServiceProvider(6);
        S6.c_2 errorHandler = new DispatchFunction(22);

        this.remoteSource = remoteSource;
        this.imageStore = imageStore;
        this.gson = gson;
        this.encoderFactory = encoderFactory;
        this.decoderFactory = decoderFactory;
        this.retryPolicy = retryPolicy;
        this.errorHandler = errorHandler;
    }

}
