/*
 * Registers the two city bodies as ComposableLambda singletons under the same keys their trace
 * events use; lambda2 applies the theme around lambda1.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CityComposableSingletons {


    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-579049576, false, CityComposableLambda.firstInstance);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1422632482, false, CityComposableLambda.secondInstance);

}
