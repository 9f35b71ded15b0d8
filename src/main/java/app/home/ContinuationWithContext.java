/*
 * Resume state for HomeScreenKt.renderDayImages. When resumed, invokeSuspend stores the result,
 * sets the top bit of resultFlags, and calls renderDayImages again with this object as its
 * continuation.
 */
package app.home;

import android.content.Context;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithContext extends ContinuationImpl {
	public Context context;

	public Iterator iterator;

	public float startX;

	public float startY;

	public Object result;

	public int resultFlags;

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		// Integer.MIN_VALUE sets only the sign bit, so the lower bits of resultFlags stay as they
		// were.
		resultFlags |= Integer.MIN_VALUE;
		return HomeScreenKt.renderDayImages(null, null, 0.0F, 0.0F, this);
	}

	public ContinuationWithContext(Continuation completion) {
		super(completion);
	}
}
