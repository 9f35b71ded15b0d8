package callbacks;

/** The Kotlin function type Function3 under the name its callers use (Java callers use it raw). */
public interface ModifierMaterializer<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
