package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Calls WeekPager again with the captured arguments. The lists are handed on as stored, so later
 * changes to them show up on the next call.
 */
public final class ComposableListAction implements S6.e {
    public final List items;
    public final List selectedItems;
    public final List itemKeys;
    public final int count;
    public final boolean enabled;
    public final float weight;
    public final S6.a_2 onFirst;
    public final S6.a_2 onSecond;
    public final S6.c_2 content;
    public final int changedFlags;

    /**
     * Constructor order matches the WeekPager call order, with changed flags last.
     */
    public ComposableListAction(List list, List list2, List list3, int i, boolean z, float f, S6.a_2 clickHandler, S6.a_2 clickHandler2, S6.c_2 compose, int i2) {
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

    @Override // S6.e
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        F6.j unit = F6.j.a;
        HomeScreenKt.WeekPager(this.items, this.selectedItems, this.itemKeys, this.count, this.enabled, this.weight, this.onFirst, this.onSecond, this.content, composer, iUpdateChangedFlags);
        return unit;
    }
}
