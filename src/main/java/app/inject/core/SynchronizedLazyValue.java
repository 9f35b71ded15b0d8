/*
 * Factory that hands out a stored instance. resolve runs an ActionLambda built from this factory
 * and the context while holding this object's lock, then returns the instance field.
 */
package app.inject.core;

import di.BeanDefinition;

public final class SynchronizedLazyValue extends InstanceFactory {
    public Object instance;

    public SynchronizedLazyValue(BeanDefinition definition) {
        super(definition);
    }

    @Override
    public final Object resolve(CoroutineDispatcherHolder context) {
        ActionLambda initializer = new ActionLambda(0, this, context);
        synchronized (this) {
            initializer.invoke();
        }
        Object result = instance;
        if (result != null) {
            return result;
        }
        // Reached when the locked step has left instance null.
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    @Override
    public final Object createInstance(CoroutineDispatcherHolder context) {
        // Returns the stored instance once it is set. Otherwise it defers to the parent factory,
        // and this method does not itself assign instance.
        Object currentInstance = instance;
        if (currentInstance == null) {
            return super.createInstance(context);
        }
        if (currentInstance != null) {
            return currentInstance;
        }
        throw new IllegalStateException("Single instance created couldn't return value");
    }
}
