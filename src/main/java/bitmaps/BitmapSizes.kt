/*
 * Reports the bytes allocated for a bitmap's pixels, which may exceed its current size.
 */
package bitmaps

import android.graphics.Bitmap

object BitmapSizes {
  @JvmStatic
  fun allocationSize(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
