/*
 * Packs four unrelated callbacks into one Function1, choosing the behaviour by kind and reading
 * the three Object fields differently in each case. Kind 0 records a scroll value and reports a
 * ScrollProgress. Kind 1 triggers a long-press haptic and a callback. Kind 2 applies a chosen
 * AppLanguage. Any other kind routes a tapped character offset in an AnnotatedString to one of two
 * link callbacks.
 */
package app.home;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;
import androidx.compose.ui.text.AnnotatedString;

import app.diet2.Food;
import app.locale.AppLanguage;
import app.locale.LanguageManager;

public final class HomeCallbackLambda implements kotlin.jvm.functions.Function1 {

  public final int kind;
  public final Object owner;
  /**
   * Holds a ScrollState for kind 0, a HapticFeedback for kind 1, the picker-visibility state for
   * kind 2 and the terms callback otherwise. The casts throw ClassCastException if kind and
   * contents disagree.
   */
  public final Object scrollOrHaptic;
  public final Object callback;

  public HomeCallbackLambda(Object owner, Object scrollOrHaptic, Object callback, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.scrollOrHaptic = scrollOrHaptic;
    this.callback = callback;
  }

  /**
   * Fixes kind to 2. selectedLanguage goes into callback and pickerVisible into scrollOrHaptic,
   * matching how case 2 reads them.
   */
  public HomeCallbackLambda(LanguageManager languageManager, MutableState selectedLanguage, MutableState pickerVisible) {
    this.kind = 2;
    this.owner = languageManager;
    this.callback = selectedLanguage;
    this.scrollOrHaptic = pickerVisible;
  }

  @Override
  public final Object invoke(Object arg) {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    Object scrollOrHaptic = this.scrollOrHaptic;
    Object owner = this.owner;
    Object callback = this.callback;
    switch (this.kind) {
      case 0:
        Float value = (Float) arg;
        float floatValue = value;
        ((MutableState) callback).setValue(value);
        ScrollProgress progress = HomeScreenKt.scrollProgress(floatValue, ((ScrollState) scrollOrHaptic).getMaxValue());
        ((kotlin.jvm.functions.Function1) owner).invoke(progress);
        return unit;
      case 1:
        Offset offset = (Offset) arg;
        float iconSize = HomeScreenKt.iconSize;
        // While the food is being recognized, the press is ignored: there is no haptic and no
        // callback.
        if (!((Food) owner).isRecognizing) {
          ((HapticFeedback) scrollOrHaptic).performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
          ((kotlin.jvm.functions.Function0) callback).invoke();
        }
        return unit;
      case 2:
        AppLanguage appLanguage = (AppLanguage) arg;
        ((MutableState) callback).setValue(appLanguage);
        ((LanguageManager) owner).setLanguage(appLanguage);
        ((MutableState) scrollOrHaptic).setValue(Boolean.FALSE);
        return unit;
      default:
        int intValue = (Integer) arg;
        AnnotatedString annotatedString = (AnnotatedString) owner;
        // Checks the zero-width range at the tapped offset. A terms annotation wins over a privacy
        // one if both cover the offset, and a tap on neither does nothing.
        if (!annotatedString.getStringAnnotations("terms", intValue, intValue).isEmpty()) {
          ((kotlin.jvm.functions.Function0) scrollOrHaptic).invoke();
        } else if (!annotatedString.getStringAnnotations("privacy", intValue, intValue).isEmpty()) {
          ((kotlin.jvm.functions.Function0) callback).invoke();
        }
        return unit;
    }
  }
}
