/*
 * Answers a package name with every fragment of that package, in list order, possibly none.
 */
package packages

import descriptors.PackageFragmentDecl
import descriptors.PackageFragmentSource
import names.DeclName

class PackageFragmentLookup(private val fragments: List<PackageFragmentDecl>) : PackageFragmentSource {
  override fun fragmentsFor(name: DeclName): List<PackageFragmentDecl> = fragments.filter { it.packageName == name }
}
