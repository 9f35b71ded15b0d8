/*
 * Bundles login settings as one value type: an app key, a domain and scheme, an optional
 * two-string state callback, and optional XYOkHttpClientBuilder and XYRetrofit objects.
 */
package app.login

import com.lorvodex.skynet.client.XYOkHttpClientBuilder
import com.lorvodex.skynet.client.XYRetrofit

data class RedLoginConfig(
    val appKey: String = "YOUR_APP_KEY",
    val customDomain: String = "api.service.example",
    val customScheme: String = "https",
    val loginStateChangeCallback: ((String, String?) -> Unit)? = null,
    val xyOkHttpClientBuilder: XYOkHttpClientBuilder? = null,
    val xyRetrofit: XYRetrofit? = null
)
