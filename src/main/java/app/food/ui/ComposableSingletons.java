/*
 * Holds five ComposableLambda singletons, each built once when the class loads. Each wraps a
 * stateless Function2 instance, so the same lambda object is reused across compositions instead of
 * being recreated.
 */
package app.food.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: FoodDetailScreen.kt */

public abstract class ComposableSingletons {
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(1655829328, false, HighlightSpan.INSTANCE);
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(971076885, false, ActionButtonUpdate.LAMBDA_TWO);
    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(1021761878, false, ActionButtonUpdate.LAMBDA_THREE);
    /**
     * The key passed here equals the id that FoodDetailIconLambda4 gives traceEventStart; keep the
     * two numbers equal when editing either.
     */
    public static final ComposableLambda lambdaFour = ComposableLambdaKt.composableLambdaInstance(-1193905606, false, FoodDetailIconLambda4.INSTANCE);
    public static final ComposableLambda lambdaFive = ComposableLambdaKt.composableLambdaInstance(-1812900815, false, FoodDetailIconLambda5.INSTANCE);
}
