/*
 * Pairs a page title with its url; equality compares both values.
 */
package camera.result

data class ReferenceWebPage(val title: String, val url: String)
