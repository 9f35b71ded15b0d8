/*
 * Keeps List<Any> as a runtime type for Gson array parsing.
 */
package app.solredex

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>>()
