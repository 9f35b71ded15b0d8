/*
 * Packs many small UI callbacks into one single-argument function, with kind choosing the
 * behaviour. The two captured objects and the incoming argument are cast to the types that branch
 * expects. Most branches read or write Compose state, or update a MutableStateFlow through a
 * compare-and-set retry loop, and then return Unit. Kind 3 returns the draw result and kind 7
 * returns a new snapshot. Any kind not matched by a case runs the camera-enable branch.
 */
package app.ui;

import app.home.HomeFoodHandleAnchor;
import app.home.HomeScrollChromeState;
import app.home.StripImageDrawer;
import app.settings.ui.PhoneUiState;
import app.settings.ui.PhoneViewModel;
import app.settings.ui.SettingScreenKt;
import app.camera2.CameraUiState;
import app.camera2.CameraViewModel;
import app.locale.AppLanguage;
import app.diet2.FetchState;
import app.diet2.Food;
import app.diet2.PendingFoodSnapshot;
import app.camera.food.PendingFoodSync;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiCallback implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public UiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        kotlin.Unit handled;
        switch (this.kind) {
            case 0:
                String title = (String) object;

                // The clicked value is parsed as an index into the dialog's highlight items. A
                // non-numeric value, an out-of-range index, or an item without onClick all fall
                // through to the dialog-wide highlightAction.
                Number index = kotlin.text.StringsKt.toIntOrNull(title);
                State<DialogState> state = (State<DialogState>) this.second;
                if (index != null) {
                    HighlightItem highlightItem = (HighlightItem) kotlin.collections.CollectionsKt.getOrNull(((DialogState) state.getValue()).highlightItems, index.intValue());
                    if (highlightItem != null) {
                        kotlin.jvm.functions.Function0 onClick = highlightItem.onClick;
                        if (onClick != null) {
                            onClick.invoke();
                            handled = unitValue;
                        } else {
                            handled = null;
                        }
                    } else {
                        handled = null;
                    }
                    if (handled != null) {
                        ((DraftStateHolder) this.first).clear();
                        return unitValue;
                    }
                }
                kotlin.jvm.functions.Function0 onHighlightClickListener = ((DialogState) state.getValue()).highlightAction;
                if (onHighlightClickListener != null) {
                    onHighlightClickListener.invoke();
                }
                ((DraftStateHolder) this.first).clear();
                return unitValue;

            case 1:
                AnnotatedString text = (AnnotatedString) this.first;
                int offset = (Integer) object;
                // Only the first annotation tagged highlight that covers the tapped offset is
                // used; its item goes to the callback, and a tap outside any annotation does
                // nothing.
                AnnotatedString.Range range = (AnnotatedString.Range) kotlin.collections.CollectionsKt.firstOrNull(text.getStringAnnotations("highlight", offset, offset));
                if (range != null) {
                    Object annotation = range.getItem();

                    ((kotlin.jvm.functions.Function1) this.second).invoke(annotation);
                }
                return unitValue;

            case 2:
                GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) object;
                Animatable animatable = (Animatable) this.first;
                // Alpha follows the first animatable, while the second drives a uniform scale on
                // both axes.
                graphicsLayer.setAlpha(((Number) animatable.getValue()).floatValue());
                Animatable animatable2 = (Animatable) this.second;
                graphicsLayer.setScaleX(((Number) animatable2.getValue()).floatValue());
                graphicsLayer.setScaleY(((Number) animatable2.getValue()).floatValue());
                return unitValue;

            case 3:
                CacheDrawScope cacheDrawScope = (CacheDrawScope) object;

                // Runs inside the cached draw block, so the tile sizes and counts below are
                // recomputed only when Compose rebuilds the cache, not on every frame.
                float areaWidth = Size.getWidth_impl(cacheDrawScope.getSize_NH_jbRc());

                float areaHeight = Size.getHeight_impl(cacheDrawScope.getSize_NH_jbRc());

                {
                    int count;
                    int tileCount2;
                    float tileHeight2;
                    float tileHeight;

                    ImageBitmap imageBitmap = (ImageBitmap) this.first;
                    int w = imageBitmap.getWidth();
                    int h = imageBitmap.getHeight();
                    // Height of one tile scaled to the available width
                    if (areaWidth <= 0.0f || w <= 0 || h <= 0) {
                        tileHeight = Math.max(areaWidth, 1.0f);
                    } else {
                        // Tile height keeps the bitmap's aspect ratio at full width. Example:
                        // width 1080 with a 540 by 960 bitmap gives 1080 * 960 / 540 = 1920.
                        tileHeight = (areaWidth * h) / w;
                    }
                    if (areaHeight <= 0.0f || tileHeight <= 0.0f) {
                        count = 1;
                    } else {
                        // Uses one tile more than needed to cover the height. Example: height 2400
                        // with tile height 1920 gives ceil(1.25) + 1 = 3, and the result is never
                        // below 1.
                        count = Math.max(1, ((int) ((float) Math.ceil(areaHeight / tileHeight))) + 1);
                    }

                    ImageBitmap imageBitmap2 = (ImageBitmap) this.second;
                    int w2 = imageBitmap2.getWidth();
                    int h2 = imageBitmap2.getHeight();
                    // The second bitmap goes through the same sizing rules independently, so the
                    // two strips can have different tile heights and counts.
                    if (areaWidth <= 0.0f || w2 <= 0 || h2 <= 0) {
                        tileHeight2 = Math.max(areaWidth, 1.0f);
                    } else {
                        tileHeight2 = (areaWidth * h2) / w2;
                    }
                    if (areaHeight <= 0.0f || tileHeight2 <= 0.0f) {
                        tileCount2 = 1;
                    } else {
                        tileCount2 = Math.max(1, ((int) ((float) Math.ceil(areaHeight / tileHeight2))) + 1);
                    }

                    return cacheDrawScope.onDrawWithContent(new StripImageDrawer(count, tileCount2, tileHeight, imageBitmap, areaWidth, tileHeight2, imageBitmap2));

                }

            case 4:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) object;
                // Bounds are taken in root coordinates, and the centre and size are converted from
                // pixels to dp with the captured Density before being stored as the anchor.
                Rect rect1 = LayoutCoordinatesKt.boundsInRoot(layoutCoordinates);

                {
                    HomeFoodHandleAnchor anchor;

                    float centerX = Offset.getX_impl(rect1.getCenter_F1C5BW0());
                    Density density = (Density) this.first;

                    anchor = new HomeFoodHandleAnchor(
                            density.toDp_u2uoSUM_2(centerX),
                            density.toDp_u2uoSUM_2(Offset.getY_impl(rect1.getCenter_F1C5BW0())),
                            density.toDp_u2uoSUM_2(Size.getWidth_impl(rect1.getSize_NH_jbRc())),
                            density.toDp_u2uoSUM_2(Size.getHeight_impl(rect1.getSize_NH_jbRc()))

                    );
                    MutableState<HomeFoodHandleAnchor> mutableState = (MutableState<HomeFoodHandleAnchor>) this.second;

                    mutableState.setValue(anchor);

                }
                return unitValue;

            case 5:
                HomeScrollChromeState scrollChrome = (HomeScrollChromeState) object;
                MutableState mutableState3 = (MutableState) this.first;
                // Copies the two divider flags from the scroll state into separate Compose states.
                mutableState3.setValue(scrollChrome.showHeaderDivider);
                MutableState mutableState4 = (MutableState) this.second;
                mutableState4.setValue(scrollChrome.showBottomDivider);
                return unitValue;

            case 6:
                AppLanguage language = (AppLanguage) object;
                PhoneViewModel phoneViewModel2 = (PhoneViewModel) this.first;

                // The repository is updated before the UI state. The loop below re-reads the flow
                // and retries the compare-and-set until no concurrent update intervenes, keeping
                // phone number and country code while replacing only the language.
                phoneViewModel2.repository.setLanguage(language);
                MutableStateFlow phoneStateFlow;
                Object currentPhoneState;
                PhoneUiState phoneState;
                do {
                    phoneStateFlow = phoneViewModel2.stateFlow;
                    currentPhoneState = phoneStateFlow.getValue();
                    phoneState = (PhoneUiState) currentPhoneState;
                } while (!phoneStateFlow.compareAndSet(currentPhoneState, new PhoneUiState(phoneState.phoneNumber, language, phoneState.countryCode)));

                {
                    int flags;
                    flags = SettingScreenKt.noFlags;
                    MutableState<Boolean> state3 = (MutableState<Boolean>) this.second;
                    Boolean b = false;
                    // After the language is applied, the second captured boolean state is set to
                    // false.
                    state3.setValue(b);
                    return unitValue;
                }

            case 7:
                PendingFoodSnapshot pendingFoodSnapshot = (PendingFoodSnapshot) object;
                // Returns a new snapshot instead of Unit, built from the given one with the second
                // captured object serialized to JSON by the sync's Gson. The timestamp is read
                // from the sync's clock at call time.
                return PendingFoodSnapshot.copy(pendingFoodSnapshot, FetchState.SUCCESS, FetchState.PENDING, 0, 0, ((PendingFoodSync) this.first).gson.toJson((Food) this.second), null, ((Number) ((PendingFoodSync) this.first).clock.invoke()).longValue(), 2547);

            default:  // case 8:
                Boolean enabled = (Boolean) object;
                boolean booleanValue = enabled;
                ((MutableState<Boolean>) this.second).setValue(enabled);
                if (!booleanValue) {
                    MutableStateFlow cameraStateFlow = ((CameraViewModel) this.first).uiStateFlow;
                    Object currentCameraState;
                    do {
                        // Compare-and-set retry loop so that concurrent writers to the camera
                        // state are not overwritten when the copied state is published.
                        currentCameraState = cameraStateFlow.getValue();
                    } while (!cameraStateFlow.compareAndSet(currentCameraState, CameraUiState.copy((CameraUiState) currentCameraState, null, null, true, 3)));
                }
                return unitValue;
        }
    }
}
