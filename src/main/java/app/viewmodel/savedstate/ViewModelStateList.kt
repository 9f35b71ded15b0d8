/*
 * A DI parameter list that starts with a copy of the items from the optional source supplier, or
 * empty when source is null or gives null, and answers SavedStateHandle lookups itself from the
 * CreationExtras.
 */
package app.viewmodel.savedstate

import parameters.DiParameters
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelStateList constructor(
    source: (() -> DiParameters)?,
    private val extras: CreationExtras
) : DiParameters(
    parameterList = ArrayList<Any?>().apply {
        val baseParams = source?.invoke()
        baseParams?.items?.let { existingItems ->
            addAll(existingItems)
        }
    }
) {

    override fun resolve(action: KClass<*>): Any? {
        // Everything except SavedStateHandle is resolved by the parent
        val fallback = { super.resolve(action) }
        return if (action == SavedStateHandle::class) {
            // Each such lookup calls createSavedStateHandle on the extras again.
            extras.createSavedStateHandle()
        } else {
            fallback()
        }
    }
}
