/*
 * Click callback that opens a message through DraftStateHolder.showMessage, passing two strings
 * and two highlighted actions. All the text comes from string resources of the captured Context.
 * Both index values build the same texts and colors and differ only in the action callbacks: index
 * 0 uses StateSetterAction with codes 27 and 28, and every other index uses SourceLinkCallback
 * with 0 and 1.
 */
package camera.result;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.ColorKt;

import app.food.ui.SourceLinkCallback;
import app.home.StateSetterAction;
import app.ui.DraftStateHolder;
import app.ui.HighlightItem;

public final class MenuItemsLambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Context $context;
    public final DraftStateHolder $editSheet;
    public final MutableState $state;

    public MenuItemsLambda(DraftStateHolder menu, Context context, MutableState mutableState, int i) {
        this.index = i;
        this.$context = context;
        this.$state = mutableState;
        this.$editSheet = menu;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Strings are looked up on each click, so they follow whatever configuration the
                // Context has at that moment.
                String string = this.$context.getString(2131886214);
                String string2 = this.$context.getString(2131886213);
                DraftStateHolder draftStateHolder = this.$editSheet;
                String string3 = this.$context.getString(2131886217);
                // Both actions share the one MutableState captured by this callback.
                MutableState mutableState = this.$state;
                DraftStateHolder.showMessage(draftStateHolder, string, string2, G6.u.O(new HighlightItem[]{new HighlightItem(string3, ColorKt.Color(4283605964L), new StateSetterAction(mutableState, 27)), new HighlightItem(this.$context.getString(2131886215), ColorKt.Color(4283605964L), new StateSetterAction(mutableState, 28))}));
                return kotlin.Unit.INSTANCE;
            // Any index other than 0 lands here, so callers only distinguish 0 from everything
            // else.
            default:
                String string4 = this.$context.getString(2131886214);
                String string5 = this.$context.getString(2131886213);
                DraftStateHolder draftStateHolder2 = this.$editSheet;
                String string6 = this.$context.getString(2131886217);
                MutableState mutableState2 = this.$state;
                DraftStateHolder.showMessage(draftStateHolder2, string4, string5, G6.u.O(new HighlightItem[]{new HighlightItem(string6, ColorKt.Color(4283605964L), new SourceLinkCallback(mutableState2, 0)), new HighlightItem(this.$context.getString(2131886215), ColorKt.Color(4283605964L), new SourceLinkCallback(mutableState2, 1))}));
                return kotlin.Unit.INSTANCE;
        }
    }
}
