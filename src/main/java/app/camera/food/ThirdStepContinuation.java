/*
 * Holds one FoodRepository while FoodRepository.confirmRecord is suspended. invokeSuspend stores
 * the resumed value, flags label and re-enters confirmRecord with nulls, false and this object.
 */
package app.camera.food;

/**
 * @noinspection ALL
 */
public final class ThirdStepContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public FoodRepository worker;

	public ThirdStepContinuation(final FoodRepository foodRepository, final M6.c_2 continuation) {
        super(continuation);

        owner = foodRepository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.confirmRecord(null, null, null, null, false, this);
	}

	public final FoodRepository owner;
}
