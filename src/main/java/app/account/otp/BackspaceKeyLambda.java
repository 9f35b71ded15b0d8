package app.account.otp;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

import functions.ClickHandler;
import functions.GraphicsLayerBlock;
import text.StringUtils;

/**
 * Key handler for the OTP field. It returns true only when it used the event, so other keys pass
 * on.
 */
public final class BackspaceKeyLambda implements GraphicsLayerBlock {
    public final ClickHandler onDone;
    public final GraphicsLayerBlock onValueChange;
    public final String text;

    public BackspaceKeyLambda(ClickHandler clickHandler, GraphicsLayerBlock graphicsLayerBlock, String text) {
        this.onDone = clickHandler;
        this.onValueChange = graphicsLayerBlock;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent keyEvent = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        // Only key-up events are acted on, so each key press triggers at most once.
        boolean keyUp = KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(keyEvent),
                KeyEventType.Companion.getKeyUp_CS__XNY());
        int i = 0;
        if (keyUp) {
            long key = KeyEvent_androidKt.getKey_ZmokQxo(keyEvent);
            Key.Companion companion = Key.Companion;
            // Enter and numpad Enter run onDone, and Backspace drops the last digit. Any other key
            // returns false.
            if (!Key.equals_impl0(key, companion.getEnter_EK5gGoQ())
                    && !Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getNumPadEnter_EK5gGoQ())) {
                if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(keyEvent), companion.getBackspace_EK5gGoQ())) {
                    // Remove the last entered digit
                    String digits = com.facebook.imageutils.c_2.x(text);
                    int lastIndex = digits.length() - 1;
                    // lastIndex is the digit count minus one, e.g. 2 for three digits. With no
                    // digits it stays 0.
                    if (lastIndex >= 0) {
                        i = lastIndex;
                    }
                    String shortened = StringUtils.take(i, digits);
                    onValueChange.invoke(shortened);
                    // From here on, i serves as the return flag.
                    i = 1;
                }
            } else {
                onDone.invoke();
                i = 1;
            }
        }
        return i != 0;
    }
}
