package app.account.otp;

import core.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Turns a no-argument action into a one-argument callback: invoke ignores its scope argument, runs
 * action and returns Unit.
 */
public final class KeyboardActionLambda implements Function1 {
    public final int variant;
    public final Function0 action;

    public KeyboardActionLambda(int variant, Function0 clickHandler) {
        this.variant = variant;
        this.action = clickHandler;
    }

    @Override
    public final Object invoke(Object scope) {
        // Both branches are identical, so the value of variant never changes what happens.
        switch (variant) {
            case 0:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
