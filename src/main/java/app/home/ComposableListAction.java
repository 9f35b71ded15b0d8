/*
 * Restart lambda for HomeScreenKt.WeekPager. It holds the three lists, count, enabled flag,
 * weight, two Function0 callbacks and a content Function1 captured at build time. Each invoke
 * replays that call with the supplied Composer and with changedFlags, low bit set, run through
 * updateChangedFlags.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

public final class ComposableListAction implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final List selectedItems;
    public final List itemKeys;
    public final int count;
    public final boolean enabled;
    public final float weight;
    public final kotlin.jvm.functions.Function0 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;
    /**
     * content is passed to WeekPager as is; how it is used is decided there.
     */
    public final kotlin.jvm.functions.Function1 content;
    public final int changedFlags;

    public ComposableListAction(List list, List list2, List list3, int i, boolean z, float f, kotlin.jvm.functions.Function0 clickHandler, kotlin.jvm.functions.Function0 clickHandler2, kotlin.jvm.functions.Function1 compose, int i2) {
        this.items = list;
        this.selectedItems = list2;
        this.itemKeys = list3;
        this.count = i;
        this.enabled = z;
        this.weight = f;
        this.onFirst = clickHandler;
        this.onSecond = clickHandler2;
        this.content = compose;
        this.changedFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HomeScreenKt.WeekPager(this.items, this.selectedItems, this.itemKeys, this.count, this.enabled, this.weight, this.onFirst, this.onSecond, this.content, composer, iUpdateChangedFlags);
        return unit;
    }
}
