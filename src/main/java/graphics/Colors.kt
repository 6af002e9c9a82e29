package graphics

interface ColorSupplier {
  fun currentColor(): Long
}

/** A packed colour; 16L is unspecified. */
class ColorValue(@JvmField val value: Long)
