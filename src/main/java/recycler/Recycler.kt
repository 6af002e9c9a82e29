/*
 * Exposes a list's parent ViewGroup for bounds checks, and layout params that carry decoration
 * insets beside margins.
 */
package recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Measures a parent's usable span and a child's extent within it.
 */
interface BoundsCallback {
  fun childAt(index: Int): View?

  fun parentStart(): Int

  fun parentEnd(): Int

  fun childStart(view: View): Int

  fun childEnd(view: View): Int
}

/** Lays out a list's ViewGroup. */
class ListLayoutManager(private val parent: ViewGroup) {
  val width: Int get() = parent.width

  fun childAt(index: Int): View? = parent.getChildAt(index)

  fun leftPadding(): Int = parent.paddingLeft

  fun rightPadding(): Int = parent.paddingRight
}

class ListLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
  /**
   * Decoration insets, kept apart from the margins and empty until set.
   */
  @JvmField val decorInsets = Rect()
}
