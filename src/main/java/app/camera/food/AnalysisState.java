package app.camera.food;

/**
 * State of the current recognition, published through ImageCaches.stateFlow: IdleImageState's
 * idleInstance and loadingInstance, SuccessState or ErrorState.
 */
public abstract class AnalysisState {
}
