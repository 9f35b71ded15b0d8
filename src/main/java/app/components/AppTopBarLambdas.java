/*
 * Holds the back-icon body as a single ComposableLambda, created once and keyed by the same id its
 * trace uses.
 */
package app.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AppTopBarLambdas {
    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(556553371, false, AppTopBarBackIcon.INSTANCE);
}
