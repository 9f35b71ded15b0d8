/*
 * Abstract m_2 subclass that adds a subscribeConsumer hook taking a Consumer2.
 */
package app.rx;

import io.reactivex.m_2;

import reactive.Consumer2;

public abstract class EventSubscriber extends m_2 {

    public abstract void subscribeConsumer(Consumer2 consumer);
}
