/*
 * Resume state for ScheduleViewModel.runSync, keeping the view model it was created for.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
	public Object result;

	public int resultFlags;

	public String first;

	public String second;

	/**
	 * Fixed at construction, and the object invokeSuspend re-enters on. The mutable owner field is
	 * not read here.
	 */
	public final ScheduleViewModel owner2;

	public ScheduleViewModel owner;

	public SuspendContinuation(ScheduleViewModel viewModel, ContinuationImpl completion) {
		super(completion);
		owner2 = viewModel;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		resultFlags |= Integer.MIN_VALUE;
		// Stores the result, sets the sign bit of resultFlags, then calls runSync again with this
		// object as its continuation.
		return owner2.runSync(null, null, this);
	}
}
