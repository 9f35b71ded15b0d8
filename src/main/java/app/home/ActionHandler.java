/*
 * Zero-argument click callback whose kind field picks one of four actions. Kind 0 opens a dialog
 * through a DraftStateHolder. Kind 1 reports a tapped food together with its column side and the
 * current handle anchor. Kind 2 copies an account uid to the clipboard and marks it as copied in
 * the view model. Any other kind advances a pager, or calls a finish callback once the pager is on
 * its last page. The four Object fields are cast differently in each branch, so the creator must
 * pass values whose types match the chosen kind.
 */
package app.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import app.diet2.Food;
import app.feature.safe.AccountSafeKt;
import app.feature.safe.AccountSafeUiState;
import app.feature.safe.AccountSafeViewModel;
import app.feature.safe.UidCopiedEffect;
import app.ui.DialogState;
import app.ui.DraftStateHolder;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import onboarding.ScrollToNextPage;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ActionHandler implements Function0 {
    public final int kind;
    public final Object target;
    public final Object text;
    public final Object source;
    public final Object context;

    /**
     * General constructor: the caller chooses kind, and each field must then hold the type that
     * kind's branch casts it to.
     */
    public ActionHandler(Object target, Object text, Object source, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.source = source;
        this.context = context;
    }

    /**
     * Builds the kind 2 handler from the view model to update, the toast text, and the State whose
     * current AccountSafeUiState supplies the uid.
     */
    public ActionHandler(Context context, String text, AccountSafeViewModel target, State source) {
        kind = 2;
        this.context = context;
        this.text = text;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final Object source = this.source;
        final Object context = this.context;
        final Object text = this.text;
        final Object target = this.target;

        switch (kind) {
            case 0: {
                final long color = ColorKt.Color(4283605964L);
                final Context ctx = (Context) context;
                final NavigationAction onDismiss = new NavigationAction(ctx, 0);
                DraftStateHolder presenter = (DraftStateHolder) target;
                // The dialog carries text and source as its two strings and uses a
                // NavigationAction built on the same Context as its dismiss action; the other
                // arguments are fixed values.
                presenter.state.updateState(null, new DialogState(true, null, (String) text, null, (String) source, Color.box_impl(color), onDismiss, null, null, 15.0f, 24.0f, 130));
                return unit;
            }
            case 1: {
                // Items in column 0 count as left; every other column counts as right.
                Boolean isLeft = ((WaterfallItem) source).column == 0 ? true : false;
                // The anchor is read when the click happens, so the callback gets the latest value
                // rather than the one present when the handler was built.
                final HomeFoodHandleAnchor handleAnchor = (HomeFoodHandleAnchor) ((MutableState) context).getValue();
                ((Function3) target).invoke((Food) text, isLeft, handleAnchor);
                return unit;
            }
            case 2: {
                int widget = AccountSafeKt.NoFlags;
                // The uid comes from the UI state current at click time and goes on the clipboard
                // under the label "uid".
                final String uid = ((AccountSafeUiState) ((State) source).getValue()).uid;
                Context ctx = (Context) context;
                ((ClipboardManager) ctx.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("uid", uid));
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ctx, (String) text, 0).show();
                AccountSafeViewModel _this = (AccountSafeViewModel) target;
                MutableStateFlow mutableFlow;
                Object parameter0;
                // Retry loop: it rereads the flow value and retries compareAndSet on the copy
                // until no other writer has changed the state in between, so a concurrent update
                // is not overwritten.
                do {
                    mutableFlow = _this.state;
                    parameter0 = mutableFlow.getValue();
                } while (!mutableFlow.compareAndSet(parameter0, AccountSafeUiState.copy((AccountSafeUiState) parameter0, false, false, false, true, 31)));
                // UidCopiedEffect runs in viewModelScope, so it is cancelled when the view model
                // is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(_this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UidCopiedEffect(_this, null));
                return unit;
            }
            default: {
                PagerState pagerState = (PagerState) target;
                // getLastIndex is size minus one. With three pages, pages 0 and 1 scroll on while
                // page 2 calls the finish callback. An empty list gives -1, so it goes straight to
                // the callback.
                if (pagerState.getCurrentPage() < kotlin.collections.CollectionsKt.getLastIndex((List) text)) {
                    BuildersKt.launch((CoroutineScope) source, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScrollToNextPage(pagerState, null));
                } else {
                    ((Function0) context).invoke();
                }
                return unit;
            }
        }
    }
}
