/*
 * Holds four Compose lambdas, each created once as a static instance that wraps a body from
 * FoodResultStore or ResultStage under a fixed key. The false argument marks them as untracked,
 * and sharing them means they are not allocated again on each composition.
 */
package app.camera2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda previewContent = ComposableLambdaKt.composableLambdaInstance(1119612704, false, FoodResultStore.previewBody);

    public static final ComposableLambda captureContent = ComposableLambdaKt.composableLambdaInstance(884339166, false, FoodResultStore.captureBody);

    public static final ComposableLambda permissionContent = ComposableLambdaKt.composableLambdaInstance(-150684615, false, ResultStage.permissionBody);

    public static final ComposableLambda resultContent = ComposableLambdaKt.composableLambdaInstance(-268321384, false, ResultStage.resultBody);
}
