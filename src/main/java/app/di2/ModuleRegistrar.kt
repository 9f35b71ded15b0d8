/*
 * Registers a context definition into the DefinitionModule passed in: kind 0 defines a singleton
 * Application that is also exposed as Context, and any other kind a singleton Context. Both are
 * resolved through ContextProvider from the captured context and marked for eager creation when
 * the module is created at start.
 */
package app.di2

import android.app.Application
import android.content.Context
import app.collections.CollectionExtensions
import app.factory.FactoryBuilder
import app.keys.DefinitionKeys
import app.module.DefinitionModule
import di.BeanDefinition

/**
 * Registers the Android context definitions into a module: the application (also bound to [Context])
 * for kind 0, the plain context otherwise.
 */
class ModuleRegistrar(val context: Context, val kind: Int) : (Any?) -> Any? {

    override fun invoke(module: Any?): Any? {
        when (kind) {
            0 -> {
                val definitionModule = module as DefinitionModule
                // ContextProvider kind 0 casts the captured context to Application at resolution,
                // so this kind needs an Application instance.
                val provider = ContextProvider(context, 0)
                val beanDefinition = BeanDefinition(Application::class, provider, 1)
                val factory = FactoryBuilder.singleFactory(beanDefinition, definitionModule)
                if (definitionModule.createdAtStart) {
                    definitionModule.markForEagerCreation(factory)
                }
                val contextClass = Context::class
                // Adds Context as a secondary type and maps its index key, with a null qualifier,
                // to the same factory, so a Context request returns this application singleton.
                beanDefinition.secondaryTypes = CollectionExtensions.plus(beanDefinition.secondaryTypes, contextClass)
                val key = DefinitionKeys.indexKey(contextClass, null)
                definitionModule.mappings.put(key, factory)
                return Unit
            }
            else -> {
                val definitionModule = module as DefinitionModule
                val provider = ContextProvider(context, 1)
                val factory = FactoryBuilder.singleFactory(BeanDefinition(Context::class, provider, 1), definitionModule)
                if (definitionModule.createdAtStart) {
                    definitionModule.markForEagerCreation(factory)
                }
                return Unit
            }
        }
    }
}
