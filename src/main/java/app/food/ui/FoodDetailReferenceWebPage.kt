/*
 * Pairs a reference web page's display title with its URL.
 */
package app.food.ui

internal data class FoodDetailReferenceWebPage(val title: String, val url: String)
