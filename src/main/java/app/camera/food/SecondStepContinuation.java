/*
 * Keeps a StreamChunkParser and a FoodRepository alive while FoodRepository.streamAnalysis is
 * suspended. invokeSuspend stores the resumed value, sets the resume flag in label and calls
 * streamAnalysis again with this object.
 */
package app.camera.food;

import app.sse.StreamChunkParser;

/**
 * @noinspection ALL
 */
public final class SecondStepContinuation extends M6.c_2 {
	public Object result;
	public int label;
	public StreamChunkParser request;
	public FoodRepository worker;

	public SecondStepContinuation(final FoodRepository foodRepository, final M6.c_2 continuation) {
        super(continuation);

        owner = foodRepository;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// sign bit marks the state machine as being resumed
		label |= 0x80000000;
        return owner.streamAnalysis(null, null, this);
	}

	public final FoodRepository owner;
}
