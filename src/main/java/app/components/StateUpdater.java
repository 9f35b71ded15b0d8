/*
 * Feeds callback values into one MutableState, with kind deciding how the argument is read and
 * filtered. Most kinds write the state. Kind 4 instead reads it to set a graphics layer's alpha.
 * Every branch returns Unit.
 */
package app.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.unit.IntSize;

import app.camera2.CameraScreenKt;

public final class StateUpdater implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final MutableState state;

        public StateUpdater(MutableState mutableState, int kind) {
            this.kind = kind;
            this.state = mutableState;
        }

        @Override 
        public final Object invoke(Object object) {
            Object obj = kotlin.Unit.INSTANCE;
            MutableState state = this.state;
            switch (this.kind) {
                case 0: {
                    // Stores the text layout width only when it is positive and differs from the
                    // stored value, so a zero width or an unchanged one causes no state write.
                    float width = IntSize.getWidth_impl(((TextLayoutResult) object).getSize_YbymL2g());
                    if (width > 0f && width != ((Number) state.getValue()).floatValue()) {
                        state.setValue(width);
                    }
                    return obj;
                }
                case 1:
                    state.setValue((String) object);
                    return obj;
                case 2:
                    state.setValue((Boolean) object);
                    return obj;
                case 3: {
                    String str = (String) object;
                    // A string longer than 50 characters is dropped and the state keeps its
                    // previous text. A string of exactly 50 characters is accepted.
                    if (str.length() <= 50) {
                        state.setValue(str);
                    }
                    return obj;
                }
                // Reads the state instead of writing it. true shows the layer at full alpha, and
                // false hides it with alpha 0.
                case 4:
                    ((GraphicsLayerScope) object).setAlpha(((Boolean) state.getValue()).booleanValue() ? 1f : 0f);
                    return obj;
                default: {
                    Rect coordinates = LayoutCoordinatesKt.boundsInRoot((LayoutCoordinates) object);
                    int mode = CameraScreenKt.defaultMode;
                    state.setValue(coordinates);
                    return obj;
                }
            }
        }
    }
