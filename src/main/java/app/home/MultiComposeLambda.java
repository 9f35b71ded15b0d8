/*
 * A single Function2 class that replays one of nine composable calls, chosen by kind. The three
 * Object slots first, second and third carry that call's arguments, and they are cast to the
 * target's parameter types only when invoke runs. Kind 0 is the home screen, and kinds 1 to 7 are
 * a text action, two language menus, the upgrade content, a country code row, phone login and the
 * pre-login bottom bar. Any kind above 7 falls through to the food detail screen. Each branch
 * takes the Composer from invoke's first argument and passes changedFlags with its lowest bit set.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.countrycode.ui.CountryCodeItemKt;
import app.components.TextActionKt;
import app.food.ui.FoodDetailScreenKt;
import app.food.ui.FoodDetailViewModel;
import app.forceupgrade.UpgradeScreen;
import app.locale.AppLanguage;
import app.overlay.OverlayStateHolder;
import app.settings.ui.SettingScreenKt;
import app.ui.DraftStateHolder;
import app.upgrade.UpgradeConfig;
import account.phonelogin.ui.PhoneLoginScreens;
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel;
import onboarding.OnboardingScreensKt;
import prelogin.PreLoginBottomKt;

public final class MultiComposeLambda implements Function2 {
	public final int kind;

	/**
	 * Slots whose meaning depends on kind. For example, kind 0 needs a ScheduleViewModel, an
	 * OverlayStateHolder and a DraftStateHolder, while kind 7 needs three Function0 callbacks.
	 */
	public final Object first;

	public final Object second;

	public final Object third;

	public final int changedFlags;

	/**
	 * kind is the last parameter. The argument types must match what the chosen branch casts to,
	 * or invoke throws ClassCastException.
	 */
	public MultiComposeLambda(Object first, Object second, Object third, int changedFlags, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Composer composer;

		composer = (Composer) object;
		// Only kinds 0 to 7 are matched explicitly, and every other value, negative ones included,
		// runs the default branch.
		switch (kind) {
			// Same order as HomeScreen's parameters: view model, overlay state, draft state.
			case 0:
				((Integer) object2).intValue();

				HomeScreenKt.HomeScreen((ScheduleViewModel) first, (OverlayStateHolder) second,
						(DraftStateHolder) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 1:
				((Integer) object2).intValue();

				TextActionKt.TextAction((String) first, (Function0) second, (Modifier) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 2:
				((Integer) object2).intValue();

				SettingScreenKt.LanguageMenuOverlay((AppLanguage) first, (Function0) second,
						(Function1) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 3:
				((Integer) object2).intValue();

				UpgradeScreen.Content((UpgradeConfig) first, (Function0) second, (Function0) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 4:
				((Integer) object2).intValue();

				CountryCodeItemKt.CountryCodeItem((Function0) first, (Function0) second, (Modifier) third,
						composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 5:
				((Integer) object2).intValue();

				OnboardingScreensKt.LanguageMenuDropdown((AppLanguage) first, (Function1) second,
						(Modifier) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 6:
				((Integer) object2).intValue();

				PhoneLoginScreens.PhoneLoginScreen((Function0) first, (Function2) second, (LoginViewModel) third,
						composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			case 7:
				((Integer) object2).intValue();

				PreLoginBottomKt.PreLoginBottom((Function0) first, (Function0) second, (Function0) third,
						composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			// Fallback for every unmatched kind, which expects a FoodDetailViewModel, a Function0
			// and a DraftStateHolder.
			default:
				((Integer) object2).intValue();

				FoodDetailScreenKt.FoodDetailScreen((FoodDetailViewModel) first, (Function0) second,
						(DraftStateHolder) third, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
		}
	}
}
