/*
 * Fits the shape of a Compose recompose-scope lambda, letting a composable be run again later with
 * the arguments it was first given. Each constructor fixes kind and packs its arguments into the
 * shared fields. invoke unpacks the fields by kind and calls WebViewScreen.WebViewContent for kind
 * 0 or PreLoginBottomKt.PreLoginBottom for kind 1, passing the supplied Composer.
 */
package app.webview;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import prelogin.PreLoginBottomKt;

public final class ComposeContentInvoker implements Function2 {
    public final int kind;
    public final Object payload;
    public final Function0 callback;
    /**
     * Holds the retry button text for kind 0 and the close callback for kind 1; payload and
     * callback likewise change meaning with kind.
     */
    public final Object secondary;
    public final Modifier modifier;
    public final boolean flag;
    public final int changeFlags;

    public ComposeContentInvoker(String errorsmg, String retryButtonText, Function0 onRetry, Modifier modifier, boolean flag, int changeFlags) {
        this.kind = 0;
        payload = errorsmg;
        secondary = retryButtonText;
        callback = onRetry;
        this.modifier = modifier;
        this.flag = flag;
        this.changeFlags = changeFlags;
    }

    // 用于 PreLoginBottomKt 的构造函数
    public ComposeContentInvoker(boolean showCheckBox, Function1 text1, Function0 text2, Function0 onClose, Modifier modifier, int changeFlags) {
        this.kind = 1;  // 使用其他值来区分不同用途
        this.flag = showCheckBox;
        payload = text1;
        callback = text2;
        secondary = onClose;
        this.modifier = modifier;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                // The OR with 1 marks the call as forced, as Compose restart lambdas do, before
                // updateChangedFlags adjusts the remaining change bits.
                int he = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
                WebViewScreen.WebViewContent((String) payload, (String) secondary, callback, modifier, flag, composer, he);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) o;
                ((Integer) o2).getClass();
                int he2 = RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1);
                PreLoginBottomKt.PreLoginBottom(flag, (Function1) payload, callback, (Function0) secondary, modifier, composer2, he2);
                return Unit.INSTANCE;
        }
    }
}
