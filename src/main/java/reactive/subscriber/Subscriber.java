/*
 * Callback contract for a stream consumer: it receives a subscription handle, then each item, then
 * an error or completion.
 */
package reactive.subscriber;

public interface Subscriber {
    void onSubscribe(DialogState subscription);

    void onNext(Object t);

    void onError(Throwable t);

    void onComplete();
}
