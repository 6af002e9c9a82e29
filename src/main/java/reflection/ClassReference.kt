package reflection

class ClassReference(@JvmField val klass: Class<*>) {
  /** Null for local and anonymous classes, which have no canonical name. */
  fun qualifiedName(): String? = klass.canonicalName
}
