/*
 * Zero-argument click handler that calls a stored one-argument callback with a value chosen by
 * kind. Kinds 0 to 2 pass a language, and 3 passes an empty string. Kinds 4 and 6 pass the Terms
 * document, while 5 and every other kind pass Privacy.
 */
package app.settings.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.legal.LegalDocument;
import app.locale.AppLanguage;

import kotlin.Unit;

public final class SettingClickAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;

    /**
     * Depending on kind, the callback receives values of unrelated types, so it must accept
     * whatever its kind sends.
     */
    public SettingClickAction(int i, Function1 graphicsLayerBlock) {
        this.kind = i;
        this.onSelect = graphicsLayerBlock;
    }

    @Override
    public final Object invoke() {
        // kind selects which value is passed to the callback
        switch (kind) {
            case 0:
                onSelect.invoke(AppLanguage.FOLLOW_SYSTEM);
                return Unit.INSTANCE;
            case 1:
                onSelect.invoke(AppLanguage.ZH_HANS);
                return Unit.INSTANCE;
            case 2:
                onSelect.invoke(AppLanguage.EN);
                return Unit.INSTANCE;
            case 3:
                onSelect.invoke("");
                return Unit.INSTANCE;
            case 4:
                onSelect.invoke(LegalDocument.Terms);
                return Unit.INSTANCE;
            case 5:
                onSelect.invoke(LegalDocument.Privacy);
                return Unit.INSTANCE;
            case 6:
                onSelect.invoke(LegalDocument.Terms);
                return Unit.INSTANCE;
            default:
                onSelect.invoke(LegalDocument.Privacy);
                return Unit.INSTANCE;
        }
    }
}
