/*
 * Hears an image load start, fail or succeed, each with an optional drawable.
 */
package imagetarget

import android.graphics.drawable.Drawable

interface ImageTarget {
  fun onStart(drawable: Drawable?)

  fun onError(drawable: Drawable?)

  fun onSuccess(drawable: Drawable?)
}
