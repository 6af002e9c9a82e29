/*
 * A package fragment that answers class data through the lookup it was built with.
 */
package deserialized

import descriptors.PackageFragmentDecl
import deserialization.ClassDataSource
import names.DeclName

class DeserializedFragment(override val packageName: DeclName, @JvmField val classDataSource: ClassDataSource) :
    PackageFragmentDecl
