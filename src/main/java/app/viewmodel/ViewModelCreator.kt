package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.factory.ViewModelFactory
import injection.DiScope
import parameters.DiParameters
import scope.Scope
import kotlin.reflect.KClass

/**
 * Resolves view models through a [ViewModelProvider] backed by [ViewModelFactory].
 */
object ViewModelCreator {

    @JvmStatic
    fun createViewModel(
        clazz: KClass<out ViewModel>,
        viewModelStore: ViewModelStore,
        key: String?,
        extras: CreationExtras,
        qualifier: Scope?,
        scope: DiScope,
        arguments: Function0<DiParameters>?,
    ): ViewModel {
        val javaClass = clazz.java
        val factory = ViewModelFactory(clazz, scope, qualifier, arguments)
        val viewModelProvider = ViewModelProvider(viewModelStore, factory, extras)
        val canonicalName = javaClass.canonicalName

        // An explicit key always wins. With a qualifier, the key is the qualifier value plus "_"
        // and the canonical name, e.g. "_root__a.b.MyViewModel" for the root qualifier.
        var storeKey = key
        if (storeKey == null) {
            // Qualified view models get their own key derived from the class name
            storeKey = if (qualifier != null) {
                qualifier.value + (if (canonicalName != null) "_$canonicalName" else "")
            } else {
                null
            }
        }

        return if (storeKey != null) {
            viewModelProvider.get(storeKey, javaClass)
        } else {
            viewModelProvider.get(javaClass)
        }
    }

    /**
     * Without key, qualifier or arguments, the provider's default key for the class is used.
     */
    @JvmStatic
    fun createViewModelForStore(
        clazz: KClass<out ViewModel>,
        store: ViewModelStore,
        extras: CreationExtras,
        scope: DiScope,
    ): ViewModel = createViewModel(
        clazz = clazz,
        viewModelStore = store,
        key = null,
        extras = extras,
        qualifier = null,
        scope = scope,
        arguments = null,
    )
}
