/*
 * Three-argument function that rethrows the Throwable passed as its second argument. invoke builds
 * a fresh collector, stores that throwable and runs invokeSuspend at once. invokeSuspend calls
 * N4.a_2.s on its input, then throws failure through rethrow, so checked exceptions escape without
 * being declared.
 */
package app.camera.food;

/**
 * @noinspection ALL
 */
@SuppressWarnings("KotlinInternalInJava")
public final class RethrowingCollector extends M6.i_2 implements kotlin.jvm.functions.Function3 {
	public Throwable failure;

    public RethrowingCollector(int i, K6.d_2 continuation) {
        super(i, continuation);
    }

    @Override
	public final Object invoke(Object flowCollector, Object th, Object continuation) {
        RethrowingCollector collector = new RethrowingCollector(3, (K6.d_2) continuation);
        collector.failure = (Throwable) th;
        collector.invokeSuspend(kotlin.Unit.INSTANCE);
        throw null;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			N4.a_2.s(result);
			// A null failure makes this throw a NullPointerException, which is rethrown the same
			// way.
			throw this.failure;
        }
		catch(final Throwable err) {
			throw rethrow(err);
		}
    }

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
