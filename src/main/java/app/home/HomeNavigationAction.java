/*
 * Click handler for the home screen that picks one of two behaviours from kind. Kind 0 takes a
 * Food, makes sure the thumbnail cache has an entry under its sanitized preview key, and sends a
 * navigate event to the food detail route with the food's server id. Any other kind takes a
 * LegalType, builds the matching legal link, and opens it in the common web view route with a
 * title and url. Both paths use the Context captured at construction and return Unit.
 */
package app.home;

import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.ui.graphics.ColorKt;

import java.util.LinkedList;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;
import maps.MapBuilder;
import kotlin.jvm.functions.Function1;
import legal.LegalConstants;
import legal.LegalLink;
import legal.LegalType;
import thumbnail.ThumbnailCache;
import colors.ColorRepository;
import app.diet2.Food;
import app.dispatch.NavigateEvent;
import app.util.AppUtils2;
import routing.TheRouterRegistry;
import router.ProviderInfo;

public final class HomeNavigationAction implements Function1 {
	public final int kind;

	public final Context context;

	public HomeNavigationAction(Context context, int kind) {
		this.kind = kind;
		this.context = context;
	}

	@Override
	public final Object invoke(Object object) {
		Unit unit;
		Context context;
		unit = Unit.INSTANCE;
		context = this.context;
		switch (kind) {
			case 0: {
				Food food;
				ThumbnailCache cache;
				String sanitizedPreviewKey;
				MapBuilder params;
				food = (Food) object;
				cache = ThumbnailCache.INSTANCE;
				// A null key means the food has no usable preview, so the cache step and the
				// previewKey parameter below are both skipped.
				sanitizedPreviewKey = ThumbnailCache.sanitizePreviewKey(food);
				if (sanitizedPreviewKey != null) {
					// The food is stored with the default colour only when nothing is cached yet,
					// so an existing entry is never overwritten.
					if (cache.get(sanitizedPreviewKey) == null) {
						cache.put(food, ColorKt.toArgb_8_81llA(ColorRepository.defaultColor));
					}
				}
				// id is always sent, taken from serverId as a string. previewKey is added only
				// when the key exists.
				params = new MapBuilder();
				params.put("id", String.valueOf(food.serverId));
				if (sanitizedPreviewKey != null) {
					params.put("previewKey", sanitizedPreviewKey);
				}
				AppUtils2.logAnalyticsEvent(new NavigateEvent("/food/detail", params.build()), context);
				return unit;
			}
			default: {
				int ordinal;
				LegalLink link;
				LinkedList queue;
				ProviderInfo providerInfo;
				BaseBundle extras;
				// Ordinal 0 maps to terms of service and ordinal 1 to privacy. Any other ordinal
				// throws NoWhenBranchMatchedException before any navigation happens.
				ordinal = ((LegalType) object).ordinal();
				if (ordinal != 0) {
					if (ordinal != 1) {
						throw new NoWhenBranchMatchedException();
					}
					int stable = LegalConstants.stable;
					link = new LegalLink(R.string.privacy, "https://www.app.example/privacy-policy.html");
				} else {
					int stable = LegalConstants.stable;
					link = new LegalLink(R.string.terms_of_service, "https://www.app.example/terms-of-service.html");
				}
				queue = TheRouterRegistry.queue;
				providerInfo = new ProviderInfo("/common/webView");
				extras = providerInfo.extras;
				// The title resource is resolved through the captured Context here, so the web
				// view receives text rather than a resource id.
				extras.putString("title", context.getString(link.titleRes));
				extras.putString("url", link.url);
				// Launches the web view route using the extras filled in above.
				ProviderInfo.launch(providerInfo, context, 2);
				return unit;
			}
		}
	}
}
