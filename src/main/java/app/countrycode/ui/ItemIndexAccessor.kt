package app.countrycode.ui

/** Content type of a list item: reads the item at [index] and always answers null. */
class ItemIndexAccessor(@JvmField val items: List<*>, @JvmField val kind: Int) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    when (kind) {
      0 -> {
        // The read still throws for an out-of-range index, even though its result is discarded.
        items[index]
        return null
      }
      else -> {
        items[index]
        return null
      }
    }
  }
}
