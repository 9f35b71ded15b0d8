/*
 * An Observable that, when subscribed, either subscribes to its source through a y wrapper around
 * the observer or, for the default kind, starts the source subscription on a scheduler. The
 * meaning of arg depends on kind.
 */
package app.rx2;

import io.reactivex.A_2;
import io.reactivex.z;

import app.rxcore.TaskHandle;

import app.rxhelpers.SlotHelper;
import app.rxhelpers.TaskSlot;

import org.chromium.net.impl.y;

import app.rxops.SubscribeOnTask;

import app.media.MultiRoleAdapter;

public final class SubscribeWrapper extends z {
    public final int kind;
    public final z source;
    public final Object arg;

    public SubscribeWrapper(z upstream, Object obj, int i) {
        super();
        this.kind = i;
        this.source = upstream;
        this.arg = obj;
    }

    @Override // io.reactivex.z
    public final void d(A_2 observer) {
        switch (this.kind) {
            case 0:
                this.source.c(new y(this, observer));
                return;
            case 1:
                // Kind 1 expects arg to be a MultiRoleAdapter.
                this.source.c(new y(8, observer, (MultiRoleAdapter) this.arg));
                return;
            // The observer gets the task through onSubscribe before it is scheduled, so it already
            // holds the task when work starts. The scheduler's handle is then stored in the task's
            // slot; arg must be a scheduler here.
            default:
                SubscribeOnTask task = new SubscribeOnTask(observer, this.source);
                observer.onSubscribe(task);
                TaskHandle handle = ((io.reactivex.y) this.arg).scheduleDirect(task);
                TaskSlot slot = task.slot;
                slot.getClass();
                SlotHelper.assign(slot, handle);
                return;
        }
    }
}
