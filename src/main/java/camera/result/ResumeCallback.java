/*
 * Holds the resumed value and a step counter for FoodResultViewModel.saveBitmap, which it calls
 * again with itself when resumed.
 */
package camera.result;

public final class ResumeCallback extends M6.c_2 {

    public Object result;
    public int label;
    public final FoodResultViewModel store;

    public ResumeCallback(FoodResultViewModel foodResultViewModel, M6.c_2 continuation) {
        super(continuation);
        this.store = foodResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on every resume, before saveBitmap is re-entered.
        this.label |= Integer.MIN_VALUE;
        return FoodResultViewModel.saveBitmap(this.store, null, null, false, this);
    }
}
