package app.compose;

/** The Kotlin function type Function0 under the name its callers use (Java callers use it raw). */
public interface ClickHandler<R> extends kotlin.jvm.functions.Function0<R> {
}
