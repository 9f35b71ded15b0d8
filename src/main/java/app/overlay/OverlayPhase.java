package app.overlay;

/**
 * PeelState starts in Idle.
 */
public enum OverlayPhase {
    Idle,
    PeelUpFromSource,
    PreparingHomeHandoff,
    Landed
}
