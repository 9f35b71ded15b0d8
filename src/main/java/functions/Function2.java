package functions;

/** The Kotlin function type Function2 under the name its callers use (Java callers use it raw). */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
