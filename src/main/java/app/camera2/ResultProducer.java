/*
 * A coroutine body that computes a ColorRepository value from the clean image of a cutout result.
 * create copies the source into a new instance for each continuation and invoke runs it directly,
 * so the work happens in one step with nothing to suspend on.
 */
package app.camera2;

import colors.ColorRepository;
import app.cutout.CutoutResult;

public final class ResultProducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CutoutResult source;

    public ResultProducer(CutoutResult cutoutResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = cutoutResult;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ResultProducer(this.source, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResultProducer) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Whatever fromImage returns becomes the coroutine's result.
        return ColorRepository.fromImage(this.source.getCleanImage());
    }
}
