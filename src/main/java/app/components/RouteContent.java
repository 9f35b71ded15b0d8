/*
 * Calls one of three composables with the captured label and content lambda when invoked with a
 * Composer; kind decides which one.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.countrycode.ui.CountryCodeItemKt;

public final class RouteContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function0 content;
    public final int flags;
    public final int kind;

        public RouteContent(String label, kotlin.jvm.functions.Function0 content, int flags, int kind) {
            this.kind = kind;
            this.label = label;
            this.content = content;
            this.flags = flags;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            int kind = this.kind;
            Composer composer = (Composer) obj;
            // kind 0 calls a_2.a, kind 1 calls countryCodeItem, and any other value, negative ones
            // included, calls countryCodeItemAlt. Each branch sets the lowest bit of flags before
            // updateChangedFlags and ignores the second invoke argument.
            switch (kind) {
                case 0: {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    android.support.v4.media.session.a_2.a(label, this.content, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CountryCodeItemKt.countryCodeItem(label, this.content, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
                default: {
                    int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    CountryCodeItemKt.countryCodeItemAlt(label, this.content, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
    }
