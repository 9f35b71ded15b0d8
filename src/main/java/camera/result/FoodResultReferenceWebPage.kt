package camera.result

/**
 * As a data class, equality and hashCode use both title and url.
 */
data class FoodResultReferenceWebPage(val title: String, val url: String)
