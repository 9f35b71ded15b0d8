package app.home;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public final class DpToPxSuspend extends M6.i_2 implements S6.e {
    public final S6.c_2 callback;
    public final Density density;
    public final float dp;

    public DpToPxSuspend(S6.c_2 callback, Density density, float f, K6.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.density = density;
        this.dp = f;
    }

    @Override // M6.i_2
    public final K6.d_2 create(Object obj, K6.d_2 continuation) {
        return new DpToPxSuspend(this.callback, this.density, this.dp, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        // Converts on each run with the current density. For example, 16 dp at density 2.0 gives
        // 32 px. The result is passed on boxed as a Float.
        this.callback.invoke(new Float(this.density.toPx_0680j_4(Dp.constructor_impl(this.dp))));
        return F6.j.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast. A new instance runs on each call.
        return ((DpToPxSuspend) create((b7.z) obj, (K6.d_2) obj2)).invokeSuspend(F6.j.a);
    }
}
