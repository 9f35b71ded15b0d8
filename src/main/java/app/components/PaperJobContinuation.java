/*
 * Holds the resume state for StrokeImageEffects.renderAsync and re-enters that function with
 * itself as the continuation.
 */
package app.components;

public final class PaperJobContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

        public PaperJobContinuation(kotlin.coroutines.Continuation continuation) {
            super(continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Setting the sign bit of label marks the next call as a resumption of this object.
            this.label |= Integer.MIN_VALUE;
            return StrokeImageEffects.renderAsync(null, null, false, 0, 0, 0f, null, null, this);
        }
    }
