package names

/** A short or dotted name. */
data class DeclName(val value: String) {
  /** The name without its last segment; the root for a short name. */
  fun parent(): DeclName = DeclName(value.substringBeforeLast('.', ""))
}

data class ClassIdentifier(private val packageName: DeclName, private val className: DeclName) {
  fun packageFqName(): DeclName = packageName
}
