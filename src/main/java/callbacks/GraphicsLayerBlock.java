package callbacks;

/** The Kotlin function type Function1 under the name its callers use (Java callers use it raw). */
public interface GraphicsLayerBlock<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
