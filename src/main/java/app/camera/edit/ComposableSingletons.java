/*
 * Holds two shared composable lambdas, built once when the class loads; their keys match the trace
 * keys of the xIcon body (lambda1) and the checkIcon body (lambda2) in SingletonComposableLambda.
 */
package app.camera.edit;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons
{
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(343969809, false, SingletonComposableLambda.lambda1);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(411985676, false, SingletonComposableLambda.lambda2);
    }
}
