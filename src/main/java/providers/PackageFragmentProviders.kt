/*
 * Copies a source's fragments for a package into a new mutable ArrayList owned by the caller.
 */
package providers

import descriptors.PackageFragmentDecl
import descriptors.PackageFragmentSource
import names.DeclName

object PackageFragmentProviders {
  @JvmStatic
  fun collect(source: PackageFragmentSource, name: DeclName): ArrayList<PackageFragmentDecl> =
      ArrayList(source.fragmentsFor(name))
}
