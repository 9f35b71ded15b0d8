/*
 * Runs one of seven user actions against a Context, picked by kind. Kinds 0 to 2 log a
 * NavigateEvent for a route through AppUtils2. Kind 3 returns the app's files directory instead of
 * Unit, kind 4 copies a string to the clipboard, kind 5 opens an external profile, and any other
 * kind opens a share chooser. For kinds 5 and above, a failure to start an activity is caught and
 * answered with a fallback.
 */
package app.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import app.dispatch.NavigateEvent;
import app.util.AppUtils2;

public final class NavigationAction implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Context context;

    public NavigationAction(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        switch (this.kind) {
                case 0:
                    // The web view route carries url and title parameters in its map; the other
                    // routes carry none.
                    AppUtils2.logAnalyticsEvent(new NavigateEvent("/common/webView", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("url", "https://www.fda.gov/food/nutrition-facts-label/how-understand-and-use-nutrition-facts-label"), new kotlin.Pair("title", "FDA Nutrition Facts"))), context);
                    return unit;
                case 1:
                    AppUtils2.logAnalyticsEvent(new NavigateEvent("/login/pre", kotlin.collections.MapsKt.emptyMap()), context);
                    return unit;
                case 2:
                    AppUtils2.logAnalyticsEvent(new NavigateEvent("/camera/main", kotlin.collections.MapsKt.emptyMap()), context);
                    return unit;
                case 3:
                    // Only this kind returns something other than Unit, so callers using it must
                    // read the result as a File.
                    return context.getFilesDir();
                case 4:
                    String string = context.getString(2131886182);
                    // The system service is cast to ClipboardManager; the toast that follows uses
                    // duration 0, the short one.
                    Object systemService = context.getSystemService("clipboard");
                    ClipData clipDataNewPlainText2 = ClipData.newPlainText("text", string);
                    ((ClipboardManager) systemService).setPrimaryClip(clipDataNewPlainText2);
                    Toast.makeText(context, context.getString(2131886174), 0).show();
                    return unit;
                case 5:
                    Uri uri = Uri.parse("xhsdiscover://user/000000000000000000000000");
                    Uri uri2 = Uri.parse("https://xhslink.com/m/example");
                    // FLAG_ACTIVITY_NEW_TASK allows the start when the context is not an Activity.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Holds Unit on success or the caught Throwable, and the type test below picks
                    // the path.
                    Object objCreateFailure;
                    try {
                        context.startActivity(viewIntent);
                        objCreateFailure = unit;
                    } catch (Throwable th) {
                        objCreateFailure = th;
                    }
                    // Falls back to the web link when the app link cannot be opened.
                    if (objCreateFailure instanceof Throwable) {
                        context.startActivity(new Intent("android.intent.action.VIEW", uri2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return unit;
                default:
                    String string2 = context.getString(2131886455);
                    String string3 = context.getString(2131886456);
                    // The share text is the two strings joined by a newline.
                    String str = string2 + "\n" + string3;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131886453));
                    intent.putExtra("android.intent.extra.TITLE", context.getString(2131886453));
                    intent.putExtra("android.intent.extra.TEXT", str);
                    // The same string serves as subject, title and chooser heading.
                    Intent intentCreateChooser = Intent.createChooser(intent, context.getString(2131886453));
                    // An Activity can start the chooser in its own task; any other Context needs a
                    // new task.
                    if (!(context instanceof Activity)) {
                        intentCreateChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Object objCreateFailure2;
                    try {
                        context.startActivity(intentCreateChooser);
                        objCreateFailure2 = unit;
                    } catch (Throwable th) {
                        objCreateFailure2 = th;
                    }
                    if (objCreateFailure2 instanceof Throwable) {
                        // When the chooser cannot start, a short toast with a message string is
                        // shown instead.
                        Toast.makeText(context, context.getString(2131886454), 0).show();
                    }
                    return unit;
            }
    }
}
