package cache

class CacheKey(@JvmField val id: String)

class CacheSnapshot(@JvmField val record: ByteArray)

class CacheStore {
  @JvmField val records = HashMap<String, ByteArray>()

  fun find(id: String): ByteArray? = records[id]
}

/** One edit of an entry: what it wrote is stored under the key's id once it succeeds. */
class CacheEntryLoader(@JvmField val store: CacheStore, @JvmField val key: CacheKey) {
  @JvmField var written: ByteArray? = null

  fun prepare(success: Boolean) {
    val data = written
    written = null
    if (success && data != null) store.records[key.id] = data
  }
}
