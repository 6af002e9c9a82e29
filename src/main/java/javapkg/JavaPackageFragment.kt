/*
 * A package fragment over a fixed class list, searched through its package scope's class lookup.
 */
package javapkg

import descriptors.ClassDecl
import descriptors.PackageFragmentDecl
import names.DeclName
import reflectjava.JavaClassHandle

class JavaPackageFragment(override val packageName: DeclName, classes: List<ClassDecl>) : PackageFragmentDecl {
  @JvmField val packageScope = PackageScope(ClassLookup(classes))

  class PackageScope(@JvmField val classLookup: ClassLookup)

  class ClassLookup(private val classes: List<ClassDecl>) {
    // Returns the first class in list order with the same short name, or null when none match.
    fun findClass(name: DeclName, javaClass: JavaClassHandle): ClassDecl? = classes.firstOrNull { it.name == name }
  }
}
