/*
 * Holds one nutrition entry: a named numeric amount with its unit text.
 */
package app.components

data class NutritionItem(
    val title: String,
    val value: Double,
    val unit: String
)
