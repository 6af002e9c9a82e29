package material

import graphics.ColorSupplier
import graphics.ColorValue
import nodes.LocalReads

/** A node with its own colour source and the values provided to it. */
class ColoredNode(@JvmField val colorSource: ColorSupplier, @JvmField val provided: Map<LocalReads.Local, Any?> = emptyMap())

class RippleSettings(@JvmField val color: Long)

object RippleLocals {
  @JvmField val localRippleSettings = LocalReads.Local(null)
}

object ContentColorLocals {
  // Opaque black, its ARGB packed into the high 32 bits.
  @JvmField val localContentColor = LocalReads.Local(ColorValue(0xFF000000L shl 32))
}
