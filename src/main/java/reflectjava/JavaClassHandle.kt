/*
 * Gives a Java class's dotted name, falling back to its binary name, and its short name.
 */
package reflectjava

import names.DeclName

class JavaClassHandle(@JvmField val klass: Class<*>) {
  fun fqName(): DeclName = DeclName(klass.canonicalName ?: klass.name)

  fun shortName(): DeclName = DeclName(klass.simpleName)
}
