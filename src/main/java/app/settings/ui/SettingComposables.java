/*
 * Holds four shared composable lambdas, each built once when the class loads from a content
 * singleton and a fixed key. For the three content classes shown here, each key matches the one
 * that class passes to traceEventStart.
 */
package app.settings.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingComposables {
    public static final ComposableLambda sheetContentLambda = ComposableLambdaKt.composableLambdaInstance(-1035727733, false, SheetContentLambda.instance);
    public static final ComposableLambda settingsLambda = ComposableLambdaKt.composableLambdaInstance(327800432, false, SettingsLambda.instance);
    public static final ComposableLambda itemsLambda = ComposableLambdaKt.composableLambdaInstance(-2026439079, false, SettingsItemsLambda.instance);
    public static final ComposableLambda versionLambda = ComposableLambdaKt.composableLambdaInstance(-1541802248, false, VersionInfoLambda.instance);
}
