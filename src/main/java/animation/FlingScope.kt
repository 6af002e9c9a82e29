package animation

interface FlingScope {
  /** Scrolls by [pixels] and answers how far it went. */
  fun scrollBy(pixels: Float): Float
}
