/*
 * Two separate AnalysisState instances with no fields; ImageCaches starts at idleInstance and
 * resets to it.
 */
package app.camera.food;

/**
 * @noinspection ALL
 */
public final class IdleImageState extends AnalysisState {

	public final static IdleImageState idleInstance = new IdleImageState();

	public final static IdleImageState loadingInstance = new IdleImageState();

}
