/*
 * Single-argument callback whose kind picks one of four jobs. Kind 0 handles a page selection: it
 * updates the current page, notifies a callback and scrolls the pager. Kind 1 builds and
 * configures a WebView and starts loading a URL. Kind 2 adds result rows to a lazy list. Any other
 * kind binds a camera provider inside a disposable effect and returns its disposer. The four
 * Object fields change meaning by kind, so the creator must pass the types the chosen branch casts
 * to.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.camera2.CameraProviderDisposer;
import app.countrycode.ui.CountryCodeItemKt;
import app.locale.AppLanguage;
import app.webview.LoadStateWebViewClient;
import app.webview.ProgressWebChromeClient;
import kotlin.Unit;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorvodex.service.plugin.remote.router.b_2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class MultiActionLambda implements Function1 {
    public final int kind;
    public final Object callback;
    public final Object context;
    public final Object value;
    public final Object state;

    public MultiActionLambda(Object callback, Object context, Object value, Object state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.value = value;
        this.state = state;
    }

    /**
     * Kind 1 constructor: its context argument is stored in the value field and its value argument
     * in the context field. As a result, case 1 gives the former to LoadStateWebViewClient first,
     * and both web clients share the latter.
     */
    public MultiActionLambda(String callback, MutableState context, MutableState value, MutableFloatState state) {
        kind = 1;
        this.callback = callback;
        this.context = value;
        this.value = context;
        this.state = state;
    }

    /**
     * Kind 2 constructor for the result list; the State it receives is read again on every
     * invocation.
     */
    public MultiActionLambda(AppLanguage appLanguage, String str, Function1 graphicsLayerBlock, State state) {
        kind = 2;
        context = appLanguage;
        value = str;
        callback = graphicsLayerBlock;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        final Object state = this.state;

        final Object value = this.value;
        final Object callback = this.callback;
        final Object context = this.context;

        switch (kind) {
            case 0: {
                final Integer page = (Integer) p0;
                final int next = page.intValue() + 1;
                final float iconSize = HomeScreenKt.iconSize;
                final MutableState currentPage = (MutableState) value;
                // Example: page 2 sets the current page to 3 before the callback sees 2, then the
                // coroutine scrolls to page 3 using the same MutableState.
                currentPage.setValue(next);
                ((Function1) callback).invoke(page);
                BuildersKt.launch((CoroutineScope) context, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScrollToPageCoroutine((PagerState) state, next, currentPage, null));
                return unit;
            }
            case 1: {
                Context ctx = (Context) p0;
                WebView wv = new WebView(ctx);
                wv.setBackgroundColor(Color.rgb(247, 241, 234));
                WebSettings settings = wv.getSettings();
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                // Both clients are attached before loadUrl, so they observe the first load; they
                // write into the MutableStates held by this lambda.
                wv.setWebViewClient(new LoadStateWebViewClient((MutableState) value, (MutableState) context));
                wv.setWebChromeClient(new ProgressWebChromeClient(1, (MutableFloatState) state, (MutableState) context));
                wv.loadUrl((String) callback);
                return wv;
            }
            case 2: {
                LazyListScope reorderableResultList = (LazyListScope) p0;
                // The list is read from State each time the list content is built, so changed
                // results show up on the next rebuild.
                CountryCodeItemKt.listItems(reorderableResultList, (List) (((State) state).getValue()), "result", (AppLanguage) context, (String) value, true, (Function1) callback);
                return unit;
            }
            default: {
                DisposableEffectScope it = (DisposableEffectScope) p0;
                // In this branch the callback field holds the Context, which supplies both the
                // provider future and the main executor.
                ListenableFuture future = ProcessCameraProvider.getInstance((Context) callback);
                ImageCapture imageCap = (ImageCapture) value;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) state;
                PreviewView pv = (PreviewView) context;
                // The listener runs on the main thread once the provider future completes, and it
                // receives the future, the preview view, the image capture and the lifecycle
                // owner.
                future.addListener(
                        new b_2(future, pv, imageCap, lifecycleOwner, 8),
                        ContextCompat.getMainExecutor((Context) callback)
                );
                // The returned CameraProviderDisposer holds the same future. DisposableEffect runs
                // it when the effect leaves the composition or restarts.
                return new CameraProviderDisposer(future);
            }
        }
    }
}
