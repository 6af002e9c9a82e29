/*
 * Throws a NullPointerException carrying the given message when the value is null.
 */
package checks

object NullChecks {
  @JvmStatic
  fun requireNotNull(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
  }
}
