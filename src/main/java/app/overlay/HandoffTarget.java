/*
 * Endpoint that OverlayContentLambda passes on to SaveAnimationOverlay, either Source or Home.
 */
package app.overlay;

public enum HandoffTarget {
    Source,
    Home
}
