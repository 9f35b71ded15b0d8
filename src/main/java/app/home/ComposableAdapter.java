/*
 * Restart lambda shared by six composables. Kind 0 re-runs PagedItems, 1 SettingItem, 2
 * SettingTextItem, 3 InputField, 4 CodeItem, and any other kind CameraScreen. The four Object
 * slots are cast differently for each kind. The general constructor relies on the caller to pass
 * matching types, while the two typed constructors fix kinds 1 and 3. Every branch passes the
 * stored flags with the low bit set through updateChangedFlags, so the chosen composable runs
 * again.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import app.camera2.CameraScreenKt;
import app.camera2.CameraViewModel;
import app.countrycode.ui.CountryCodeItemKt;
import app.overlay.OverlayStateHolder;
import app.settings.ui.SettingScreenKt;
import kotlin.Unit;
import camera.result.FoodResultViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

// Recomposes one of several composables; kind picks which one.
public final class ComposableAdapter implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Stores the slots in the order given; kinds 1 and 3 also have typed constructors further
     * down.
     */
    public ComposableAdapter(Object first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                HomeScreenKt.PagedItems((List) first, (Integer) second, (Function1) third, (Modifier) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // In this call third and fourth trade places: the Modifier from fourth comes
                // before the ComposableLambda from third.
                SettingScreenKt.SettingItem((String) first, (Function0) second, (Modifier) fourth, (ComposableLambda) third, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                SettingScreenKt.SettingTextItem((String) first, (String) second, (Function0) third, (Modifier) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // second holds the FocusRequester and third the Function1, so they are
                // passed in reverse field order.
                CountryCodeItemKt.InputField((String) first, (Function1) third, (FocusRequester) second, (Modifier) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                CountryCodeItemKt.CodeItem((String) first, (Function0) second, (Function1) third, (Modifier) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Any kind outside 0 to 4 lands here. first to fourth must then hold the camera
                // view model, the result view model, the overlay holder and a callback.
                CameraScreenKt.CameraScreen((CameraViewModel) first, (FoodResultViewModel) second, (OverlayStateHolder) third, (Function0) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Typed constructor for SettingItem (kind 1). The content lambda is stored in third and the
     * modifier in fourth, which is the layout case 1 expects.
     */
    public ComposableAdapter(String first, Function0 second, Modifier fourth, ComposableLambda third, int flags) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Typed constructor for InputField (kind 3). The FocusRequester goes to second and the
     * Function1 to third, and case 3 reads them back in that arrangement.
     */
    public ComposableAdapter(String first, Function1 third, FocusRequester second, Modifier fourth, int flags) {
        kind = 3;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.flags = flags;
    }
}
