package imageload

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class LoadingState(@JvmField val painter: Any?)

class ImagePainterController {
  @JvmField var state: LoadingState? = null

  /** A bitmap drawable paints its bitmap, any other drawable itself. */
  fun toPainter(drawable: Drawable): Any = (drawable as? BitmapDrawable)?.bitmap ?: drawable

  fun updateState(state: LoadingState) {
    this.state = state
  }
}
