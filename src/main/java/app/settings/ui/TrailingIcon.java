/*
 * Two trailing-icon choices that a settings row can carry, with ordinals 0 and 1.
 */
package app.settings.ui;

public enum TrailingIcon {
    ChevronRight,
    LanguageSelector
}
