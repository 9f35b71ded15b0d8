/*
 * Shares five composable lambda singletons, created once at class load, each pairing a group key
 * with a lambda object. The keys match those the wrapped lambdas pass to tracing, and the false
 * argument marks them as not tracked.
 */
package prelogin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreLoginComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-2065130724, false, PreLoginLambda.lambda1);

    /**
     * Composes lambda1 inside the app theme through PreLoginLambda.lambda2.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(346108070, false, PreLoginLambda.lambda2);

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1172811640, false, PreLoginRowLambda.rowLambda1);

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-2146451841, false, PreLoginRowLambda.rowLambda2);

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1795982277, false, DialogState.instance);
}
