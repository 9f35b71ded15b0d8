package app.camera2;

import colors.ColorRepository;
import app.cutout.CutoutResult;

/**
 * Coroutine body that returns ColorRepository.fromImage for the cutout's cleanImage; create passes
 * the same source to each new instance.
 */
public final class ResultProducer extends M6.i_2 implements S6.e {
    public final CutoutResult source;

    public ResultProducer(CutoutResult cutoutResult, K6.d_2 continuation) {
        super(2, continuation);
        this.source = cutoutResult;
    }

    @Override
    public final K6.d_2 create(Object value, K6.d_2 continuation) {
        return new ResultProducer(this.source, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResultProducer) create((b7.z) coroutineScope, (K6.d_2) continuation)).invokeSuspend(F6.j.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N4.a_2.s(result);
        return ColorRepository.fromImage(this.source.cleanImage);
    }
}
