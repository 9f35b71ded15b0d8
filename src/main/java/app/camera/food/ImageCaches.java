/*
 * Process-wide holder for the current photo analysis: three volatile strings and three StateFlows,
 * each exposed read-only through an asStateFlow view. publishState pushes states in. clearCaches
 * and resetState both restore every field to its initial value. Only clearCaches recycles the
 * outgoing holder's bitmaps, so it must not run while they are still being drawn.
 */
package app.camera.food;

import android.graphics.Bitmap;

import app.diet2.Food;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * @noinspection ALL
 */
public abstract class ImageCaches {

	/**
	 * Volatile so that a write on one thread is seen by readers on other threads; these are reset
	 * to "" rather than null.
	 */
	public static volatile String currentPath;

	public static volatile String currentUri;

	public static volatile String currentKey;

	public final static MutableStateFlow<Food> bitmapFlow;

	public final static StateFlow<Food> bitmapFlowView;

	public final static MutableStateFlow<AnalysisState> stateFlow;

	public final static StateFlow<AnalysisState> stateFlowView;

	public final static MutableStateFlow<ResultImageState> holderFlow;

	public final static StateFlow<ResultImageState> holderFlowView;

	static {
        currentPath = "";
        currentUri = "";
        currentKey = "";
        bitmapFlow = StateFlowKt.MutableStateFlow(null);
        bitmapFlowView = FlowKt.asStateFlow(bitmapFlow);
        stateFlow = StateFlowKt.MutableStateFlow(IdleImageState.idleInstance);
        stateFlowView = FlowKt.asStateFlow(stateFlow);
        holderFlow = StateFlowKt.MutableStateFlow(ResultImageState.EMPTY);
        holderFlowView = FlowKt.asStateFlow(holderFlow);

	}

	/**
	 * Reads the live holder, so after clearCaches it returns EMPTY's clean image, not the recycled
	 * one.
	 */
	public static Bitmap currentBitmap() {
		return holderFlow.getValue().getCleanImage();
	}

	public static void clearCaches() {
		currentPath = "";
		currentUri = "";
		currentKey = "";
		bitmapFlow.setValue(null);
		MutableStateFlow<AnalysisState> states = stateFlow;
		IdleImageState idle = IdleImageState.idleInstance;
		states.setValue(idle);
		MutableStateFlow<ResultImageState> holders = holderFlow;

        // Any of the four bitmaps may be null, so each is checked before recycle.
        ResultImageState current = holders.getValue();
        Bitmap bitmap = current.getCleanImage();
        if (bitmap != null) {
			bitmap.recycle();
		}

        Bitmap thumbnail = current.getStrokedImage();
		if (thumbnail != null) {
			thumbnail.recycle();
		}

        Bitmap preview = current.getWhiteStrokeImage();
		if (preview != null) {
			preview.recycle();
		}

        Bitmap cropped = current.getFullBitmap();
		if (cropped != null) {
			cropped.recycle();
		}

		ResultImageState value = ResultImageState.EMPTY;
        holders.setValue(value);

	}

	/**
	 * Leaves the old holder's bitmaps unrecycled, so code still holding them can keep using them.
	 */
	public static void resetState() {
		currentPath = "";
		currentUri = "";
		currentKey = "";
		bitmapFlow.setValue(null);
		MutableStateFlow<AnalysisState> states = stateFlow;
		IdleImageState idle = IdleImageState.idleInstance;
		states.setValue(idle);
		MutableStateFlow<ResultImageState> holders = holderFlow;
		ResultImageState state = ResultImageState.EMPTY;
        holders.setValue(state);

	}

	public static void publishState(AnalysisState state) {
		MutableStateFlow<AnalysisState> states = stateFlow;
		states.setValue(state);
		// Only a SuccessState updates bitmapFlow; other states leave the last Food in place.
		if((state) instanceof SuccessState) {
            Food record = ((SuccessState) state).getFood();
			MutableStateFlow<Food> records = bitmapFlow;
			records.setValue(record);
		}

	}

}
