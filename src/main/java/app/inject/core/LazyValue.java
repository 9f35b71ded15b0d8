/*
 * Factory that adds no caching of its own: each resolve call goes straight to createInstance with
 * the given context.
 */
package app.inject.core;

import di.BeanDefinition;

public final class LazyValue extends InstanceFactory {
    public LazyValue(BeanDefinition definition) {
        super(definition);
    }

    @Override
    public final Object resolve(CoroutineDispatcherHolder context) {
        return createInstance(context);
    }
}
