/*
 * Adapts several kinds of source into one Observable, with kind choosing how source is cast and
 * subscribed. Kinds 0, 2 and 3 drive emission in this class: view clicks on the main thread, array
 * elements, and iterable elements. The array and iterable loops check the emitter's disposed flag
 * between steps. Kind 1 hands a CallbackEmitter to the source, and kinds 4, 5 and all other values
 * forward the observer, wrapped or not, to the source. The source must match the type its kind
 * expects, or the cast throws ClassCastException at subscribe time.
 */
package observable

import android.os.Looper
import android.view.View
import callbacks.ObserverCallback
import disposables.TaskDisposable
import emitters.ArrayEmitter
import emitters.CallbackEmitter
import emitters.IterableEmitter
import emitters.ObservableSubscriber
import helpers.ComposeHelpers
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.f
import io.reactivex.p_2
import io.reactivex.r_2
import io.reactivex.z
import io.reactivex.exceptions.Exceptions
import observers.ObserverUtils
import reactive.StreamSource
import rxutil.RxHelpers

class SourceObservable(val source: Any, val kind: Int) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        when (kind) {
            0 -> {
                // Listeners are attached only on the main thread; any other thread gets a
                // disposable with an empty action, then onError naming the calling thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    val view = source as View
                    // The same object is handed to onSubscribe as the disposable and set as the
                    // click listener.
                    val listener: HighlightSpan = HighlightSpan(view, observer)
                    // onSubscribe runs before the listener is set, so the observer can dispose
                    // before any click arrives.
                    observer.onSubscribe(listener)
                    view.setOnClickListener(listener)
                } else {
                    val b = RxHelpers.emptyAction
                    observer.onSubscribe(TaskDisposable(b))
                    observer.onError(
                        IllegalStateException(
                            "Expected to be called on the main thread but was " + Thread.currentThread().name
                        )
                    )
                }

            }
            1 -> {
                // The emitter reaches onSubscribe before the source runs, so the observer can
                // dispose during emission.
                val emitter = CallbackEmitter(observer)
                observer.onSubscribe(emitter)
                try {
                    (source as p_2).a(emitter)
                } catch (ex: Throwable) {
                    // Fatal JVM errors are rethrown; any other throwable from the source is routed
                    // to the emitter's onError.
                    Exceptions.throwIfFatal(ex)
                    emitter.onError(ex)
                }
            }
            2 -> {
                val array = source as Array<*>
                val emitter = ArrayEmitter(observer, array)
                observer.onSubscribe(emitter)
                // If fused is set during onSubscribe, nothing is pushed here and no onComplete is
                // sent from this method.
                if (!emitter.fused) {
                    val length = array.size
                    for (i in 0 until length) {
                        // Checking before each element lets a dispose from inside onNext stop
                        // further pushes.
                        if (emitter.disposed) {
                            return
                        }
                        val t = array[i]
                        // Example: an array [a, null, c] emits a, then onError with a
                        // NullPointerException built from index 1, and c is never sent.
                        if (t == null) {
                            emitter.downstream.onError(
                                NullPointerException(
                                    ComposeHelpers.buildIndexMessage(i, "The element at index ", " is null")
                                )
                            )
                            return
                        }
                        emitter.downstream.onNext(t)
                    }
                    // onComplete is skipped when the observer disposed during the last onNext.
                    if (!emitter.disposed) {
                        emitter.downstream.onComplete()
                    }
                }
            }
            3 -> {
                var it: Iterator<*>
                var b: Boolean
                // Failures in iterator() or the first hasNext happen before any emitter exists, so
                // they go to ObserverUtils.error and the branch ends.
                try {
                    it = (source as Iterable<*>).iterator()
                    b = it.hasNext()
                } catch (t: Throwable) {
                    Exceptions.throwIfFatal(t)
                    ObserverUtils.error(t, observer)
                    return
                }
                // An empty iterable completes without creating an IterableEmitter.
                if (!b) {
                    ObserverUtils.complete(observer)
                } else {
                    val emitter = IterableEmitter(observer, it)
                    observer.onSubscribe(emitter)
                    if (!emitter.fused) {
                        // Each pass runs next, a null check, onNext, a disposed check, then
                        // hasNext; the first hasNext was already true, so next is only called
                        // after a true hasNext.
                        while (true) {
                            if (emitter.disposed) {
                                break
                            }
                            var v: Any?
                            try {
                                v = emitter.iterator.next()
                                // A null element throws here and ends the stream through the catch
                                // below.
                                RxHelpers.requireNonNull(v, "The iterator returned a null value")
                            } catch (ex: Throwable) {
                                Exceptions.throwIfFatal(ex)
                                emitter.downstream.onError(ex)
                                break
                            }
                            emitter.downstream.onNext(v)
                            // This check keeps hasNext from being called once the observer has
                            // disposed.
                            if (emitter.disposed) {
                                break
                            }
                            try {
                                b = emitter.iterator.hasNext()
                            } catch (ex: Throwable) {
                                Exceptions.throwIfFatal(ex)
                                emitter.downstream.onError(ex)
                                break
                            }
                            // Example: for [x, y] the loop emits x, sees hasNext true, emits y,
                            // sees false and sends onComplete.
                            if (!b) {
                                if (!emitter.disposed) {
                                    emitter.downstream.onComplete()
                                }
                                break
                            }
                        }
                    }
                }
            }
            4 -> {
                // No onSubscribe call is made in this branch; the wrapped observer goes straight
                // to the source.
                val emitter = ObservableSubscriber(observer)
                (source as StreamSource as f).a(emitter)
            }
            5 -> {
                (source as r_2).subscribe(observer)
            }
            else -> {
                // Every kind other than 0 to 5 lands here, with the observer wrapped in an
                // ObserverCallback built with 1.
                val observestate = ObserverCallback(observer, 1)
                (source as z).c(observestate)
            }
        }
    }

}
