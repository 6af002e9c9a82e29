/*
 * Declares a strong bitmap cache and implements a weak one keyed in the same way.
 */
package memorycache

import android.graphics.Bitmap
import java.lang.ref.WeakReference

interface MemoryKey

interface MemoryValue

interface StrongCache {
  fun get(key: MemoryKey): MemoryValue?

  fun set(key: MemoryKey, bitmap: Bitmap, extras: Map<*, *>)

  fun trimMemory(level: Int)
}

/** Holds bitmaps weakly, each with its extras and allocation size. */
class WeakCache {
  class Entry(bitmap: Bitmap, @JvmField val extras: Map<*, *>, @JvmField val size: Int) {
    /**
     * Only a weak reference is kept, so the bitmap may be collected while its extras and size
     * stay.
     */
    private val reference = WeakReference(bitmap)
    val bitmap: Bitmap? get() = reference.get()
  }

  private val entries = HashMap<MemoryKey, Entry>()

  /**
   * Both accesses lock the cache, so the map is never touched by two threads at once.
   */
  @Synchronized
  fun put(key: MemoryKey, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
    entries[key] = Entry(bitmap, extras, size)
  }

  @Synchronized
  fun get(key: MemoryKey): Entry? = entries[key]
}
