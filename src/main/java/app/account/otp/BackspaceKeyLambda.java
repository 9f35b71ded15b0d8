/*
 * Handles a raw platform key event for the OTP field and reports whether it was consumed. On key
 * release, Enter or numpad Enter runs onDone, and Delete hands onValueChange the digit string from
 * otpDigits minus its last digit.
 */
package app.account.otp;

import android.view.KeyEvent;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BackspaceKeyLambda implements Function1 {
    public final Function0 onDone;
    public final Function1 onValueChange;
    public final String text;

    public BackspaceKeyLambda(Function0 clickHandler, Function1 graphicsLayerBlock, String text) {
        this.onDone = clickHandler;
        this.onValueChange = graphicsLayerBlock;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // The platform event: the Compose key event's accessors have names Java can't call.
        KeyEvent keyEvent = (KeyEvent) obj;
        boolean keyUp = keyEvent.getAction() == KeyEvent.ACTION_UP;
        // i is first the number of digits to keep and then the consumed flag, so any other key, or
        // any key-down, leaves it 0 and the event unconsumed.
        int i = 0;
        if (keyUp) {
            int key = keyEvent.getKeyCode();
            if (key != KeyEvent.KEYCODE_ENTER && key != KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (key == KeyEvent.KEYCODE_DEL) {
                    // Remove the last entered digit
                    String digits = com.facebook.imageutils.c_2.otpDigits(text);
                    int lastIndex = digits.length() - 1;
                    // With no digits lastIndex is -1, so i stays 0 and take gives "". Digits
                    // "1234" give lastIndex 3 and "123".
                    if (lastIndex >= 0) {
                        i = lastIndex;
                    }
                    String shortened = kotlin.text.StringsKt.take(digits, i);
                    onValueChange.invoke(shortened);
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
