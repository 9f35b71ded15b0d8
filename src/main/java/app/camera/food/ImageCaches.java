package app.camera.food;

import android.graphics.Bitmap;

import app.diet2.Food;
import e7.E;
import e7.O_2;
import e7.z;

/**
 * @noinspection ALL
 */
public abstract class ImageCaches {

	public static volatile String currentPath;

	public static volatile String currentUri;

	public static volatile String currentKey;

	public final static O_2 bitmapFlow;

	public final static z bitmapFlowView;

	public final static O_2 stateFlow;

	public final static z stateFlowView;

	public final static O_2 holderFlow;

	public final static z holderFlowView;

	static {
        currentPath = "";
        currentUri = "";
        currentKey = "";
        bitmapFlow = E.b(null);
        bitmapFlowView = new z(bitmapFlow);
        stateFlow = E.b(IdleImageState.idleInstance);
        stateFlowView = new z(stateFlow);
        holderFlow = E.b(new FoodDetailUiState());
        holderFlowView = new z(holderFlow);

	}

	/**
	 * Reads holderFlow, not bitmapFlow. bitmapFlow only ever receives Food records in
	 * publishState.
	 */
	public static Bitmap currentBitmap() {
		return ((FoodDetailUiState) holderFlow.getValue()).bitmap;
	}

	/**
	 * Recycles every bitmap of the current holder, then installs an empty holder. Anyone still
	 * holding one of those bitmaps can no longer draw it.
	 */
	public static void clearCaches() {
		currentPath = "";
		currentUri = "";
		currentKey = "";
		bitmapFlow.i(null);
		O_2 states = stateFlow;
		IdleImageState idle = IdleImageState.idleInstance;
		states.j(null, idle);
		O_2 holders = holderFlow;

        FoodDetailUiState current = (FoodDetailUiState) holders.getValue();
        Bitmap bitmap = current.bitmap;
        if (bitmap != null) {
			bitmap.recycle();
		}

        Bitmap thumbnail = current.thumbnail;
		if (thumbnail != null) {
			thumbnail.recycle();
		}

        Bitmap preview = current.preview;
		if (preview != null) {
			preview.recycle();
		}

        Bitmap cropped = current.cropped;
		if (cropped != null) {
			cropped.recycle();
		}

		FoodDetailUiState value = new FoodDetailUiState();
        holders.j(null, value);

	}

	/**
	 * Same resets as clearCaches, except the old holder's bitmaps are dropped without being
	 * recycled.
	 */
	public static void resetState() {
		currentPath = "";
		currentUri = "";
		currentKey = "";
		bitmapFlow.i(null);
		O_2 states = stateFlow;
		IdleImageState idle = IdleImageState.idleInstance;
		states.j(null, idle);
		O_2 holders = holderFlow;
		FoodDetailUiState state = new FoodDetailUiState();
        holders.j(null, state);

	}

	/**
	 * The state is always published. bitmapFlow changes only for SuccessState, receiving its Food
	 * record.
	 */
	public static void publishState(AnalysisState state) {
		O_2 states = stateFlow;
		states.j(null, state);
		if((state) instanceof SuccessState) {
            Food record = ((SuccessState) state).food;
			O_2 records = bitmapFlow;
			records.j(null, record);
		}

	}

}
