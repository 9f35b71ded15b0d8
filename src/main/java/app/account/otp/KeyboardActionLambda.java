package app.account.otp;

import core.Unit;
import functions.ClickHandler;
import functions.GraphicsLayerBlock;

/**
 * Keyboard-action callback. The scope argument is ignored and the captured handler runs. Both
 * variants behave the same.
 */
public final class KeyboardActionLambda implements GraphicsLayerBlock {
    public final int variant;
    public final ClickHandler action;

    public KeyboardActionLambda(int variant, ClickHandler clickHandler) {
        this.variant = variant;
        this.action = clickHandler;
    }

    @Override
    public final Object invoke(Object scope) {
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
