package app.camera.food;

/**
 * @noinspection ALL
 */
public final class FirstStepContinuation extends M6.c_2 {
	public Object result;
	public int label;

	public FirstStepContinuation(final FoodRepository foodRepository, final M6.c_2 continuation) {
        super(continuation);

        owner = foodRepository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Keep the resume value before re-entering, so the step after the suspension point can
		// read it.
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.analyzeFood(null, null, this);
	}

	public final FoodRepository owner;
}
