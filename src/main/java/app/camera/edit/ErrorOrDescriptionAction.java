/*
 * One Function1 with two roles picked by kind. Kind 0 is the completion handler NameEditViewModel
 * attaches to its rename job, and it publishes an ErrorState when the finished job still concerns
 * the image being edited. Any other kind sets the captured text as a semantics content
 * description.
 */
package app.camera.edit;

import android.content.Context;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.camera.food.ErrorState;
import app.camera.food.ImageCaches;
import app.dispatch2.DispatchAdapter;

import com.facebook.imageutils.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorOrDescriptionAction implements Function1 {
    public final int kind;
    public final String text;

    public ErrorOrDescriptionAction(final String text, final int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final String text = this.text;
        switch (kind) {
            default: {
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver)o, text);
                return Unit.INSTANCE;
            }
            case 0: {
                final Throwable t = (Throwable)o;
                // only report the failure if it belongs to the image still being edited
                if (ImageCaches.currentUri.equals(text)) {
                    final String message = t.getMessage();
                    String string = message;
                    // A Throwable without a message falls back to a string resource, which needs
                    // the application context. When that context is null, an
                    // IllegalArgumentException is thrown instead of publishing.
                    if (message == null) {
                        Context appContext;
                        if ((appContext = c_2.appContext) == null) {
                            throw new IllegalArgumentException("AppStrings must be initialized in App.onCreate");
                        }
                        string = appContext.getString(2131886152);
                    }
                    ImageCaches.publishState(new ErrorState(string));
                }
                // The info log with an empty argument array runs whether or not the image matched.
                final Object[] array = new Object[0];
                DispatchAdapter.logInfo(array);
                return Unit.INSTANCE;
            }
        }
    }
}
