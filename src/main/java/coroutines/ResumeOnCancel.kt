package coroutines

import dispatch.DispatchMarkers
import dispatch.DispatchedCont

/**
 * Cancellation handler that stores the cause while the reusable continuation is claimed, instead
 * of cancelling it at once.
 */
internal class ResumeOnCancel(val continuation: CancellableCont) : CancelHandler() {

  public override fun handle(cause: Throwable?) {
    val parent = job
    val cont = continuation
    val reason = cont.cancellationCause(parent)
    if (cont.isReusable()) {
      val dispatched = cont.delegate as DispatchedCont<*>
      // While the continuation is claimed for reuse the cause is stored instead of cancelling now;
      // a cause that is already stored ends the handling as well.
      loop@ while (true) {
        val updater = DispatchedCont.stateUpdater
        val state = updater.get(dispatched)
        val claimed = DispatchMarkers.CLAIMED
        if (state == claimed) {
          do {
            // Swapping CLAIMED for the cause hands the cancel to the claim holder, and returning
            // skips the cancel below.
            if (updater.compareAndSet(dispatched, claimed, reason)) {
              return
            }
          } while (updater.get(dispatched) === claimed)
          // The state stopped being CLAIMED before the swap, so it is checked again from the top.
          continue
        }
        if (state is Throwable) {
          return
        }
        do {
          // Any other state is cleared to null, and the continuation is then cancelled directly
          // below.
          if (updater.compareAndSet(dispatched, state, null)) {
            break@loop
          }
        } while (updater.get(dispatched) === state)
      }
    }
    cont.cancel(reason)
    if (!cont.isReusable()) {
      cont.detachChild()
    }
  }

  public override fun invoke(cause: Throwable?) {
    handle(cause)
  }
}
