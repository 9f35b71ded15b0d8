/*
 * Gson type token capturing TextStyle2 for generic-aware parsing.
 */
package app.style

import com.google.gson.reflect.TypeToken

class DecodeKeyTypeToken : TypeToken<TextStyle2>()
