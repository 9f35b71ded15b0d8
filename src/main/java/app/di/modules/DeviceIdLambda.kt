/*
 * Defers reading the device ID: invoke resolves DeviceIdProvider from the captured scope at call
 * time and returns its getDeviceId() result, so each call sees whatever provider the scope holds
 * then. All four branches, else included, perform the same lookup, so every index value gives the
 * same result.
 */
package app.di.modules

import com.ixrara.nosh.base.common.DeviceIdProvider
import kotlin.reflect.KClass
import org.koin.core.scope.Scope as DiScope

/**
 * Case 2 of DefinitionFactory creates one with index 0 and passes it to DietRepository.
 */
class DeviceIdLambda(val scope : DiScope, val index : Int) : () -> Any {
    override fun invoke() : Any {
        when (index) {
            0 -> {
                return (scope.get(
                    null,
                    null,
                    DeviceIdProvider::class
                ) as DeviceIdProvider)
                    .getDeviceId()
            }
            1 -> {
                return (scope.get(
                    null,
                    null,
                    DeviceIdProvider::class
                ) as DeviceIdProvider)
                    .getDeviceId()
            }
            2 -> {
                return (scope.get(
                    null,
                    null,
                    DeviceIdProvider::class
                ) as DeviceIdProvider)
                    .getDeviceId()
            }
            else -> {
                return (scope.get(
                    null,
                    null,
                    DeviceIdProvider::class
                ) as DeviceIdProvider)
                    .getDeviceId()
            }
        }
    }
}

/** Koin's lookup by class in the argument order the module bodies call it: (qualifier, parameters, class). */
internal fun DiScope.get(qualifier: Any?, parameters: Any?, clazz: KClass<*>): Any = get<Any>(clazz, null, null)
