/*
 * Collects UI events from a Kotlin flow and shows short toasts, with mode choosing the handled
 * events: mode 0 also logs navigation events, while any other mode also shows a toast from a
 * formatted string resource.
 */
package app.home;

import app.dispatch.NavigateEvent;
import app.dispatch.ShowToast;
import app.dispatch.ShowToastEvent;
import app.dispatch.UiEvent;
import app.util.AppUtils2;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Arrays;
import java.util.Collection;

public final class ToastEmitter implements FlowCollector {
    public final int mode;
    public final Context context;

    public ToastEmitter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Any mode other than 0 falls through to the second branch below.
        if (mode == 0) {
            UiEvent event = (UiEvent) value;
            Context context = this.context;
            if (event instanceof ShowToastEvent) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, ((ShowToastEvent) event).getMessage(), 0).show();
            } else if (event instanceof NavigateEvent) {
                AppUtils2.logAnalyticsEvent((NavigateEvent) event, context);
            }
            // Returning Unit completes emit without suspending; event types not matched above are
            // ignored.
            return Unit.INSTANCE;
        }
        UiEvent event2 = (UiEvent) value;
        Context context2 = this.context;
        if (event2 instanceof ShowToastEvent) {
            Toast.makeText(context2, ((ShowToastEvent) event2).getMessage(), 0).show();
        } else if (event2 instanceof ShowToast) {
            // formatArgs becomes a String array spread as the resource's format arguments; an
            // empty collection passes none.
            Object[] argsArr = ((Collection) ((ShowToast) event2).formatArgs).toArray(new String[0]);
            Toast.makeText(context2, context2.getString(0x7f120165, Arrays.copyOf(argsArr, argsArr.length)), 0).show();
        }
        return Unit.INSTANCE;
    }
}
