/*
 * Shared UiEvent instance without fields, standing for a result with no data.
 */
package app.dispatch;

public final class EmptyResult extends UiEvent {
    public static final EmptyResult instance = new EmptyResult();
}
