/*
 * Runs one of two actions for a FoodResultActivity, chosen by the index fixed at construction.
 * Index 0 closes the activity. Any other value builds an m5.d_2 from the "/food/edit" path and
 * passes it to f along with the activity and 2. ResultContentLambda remembers one instance with
 * index 0 and one with index 1.
 */
package camera.result;

import com.ixrara.nosh.feature.camera.result.FoodResultActivity;

import java.util.LinkedList;

public final class ActivityActions implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final FoodResultActivity activity;

    public ActivityActions(FoodResultActivity foodResultActivity, int i) {
        this.index = i;
        this.activity = foodResultActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final FoodResultActivity foodResultActivity = this.activity;
        switch (this.index) {
            case 0:
                foodResultActivity.finish();
                break;
            default:
                LinkedList queue = h5.d_2.a_4;
                m5.d_2.f(new m5.d_2("/food/edit"), foodResultActivity, 2);
                break;
        }
        return unit;
    }
}
