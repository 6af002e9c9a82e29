/*
 * Declares a declaration model: marker types, and a copier whose setters each return a copier so
 * calls chain until build yields a function. It also declares package fragments listed by package
 * name, and classes that find their direct nested classes by short name.
 */
package descriptors

import annotations.AnnotationSet
import lookup.LookupSource
import names.DeclName
import receivers.ReceiverDecl
import types.TypeDecl

interface DeclarationOwner

interface FunctionDecl

interface ModalityDecl

interface VisibilityDecl

interface DescriptorCopier {
  fun setName(name: DeclName): DescriptorCopier

  fun setOwner(owner: DeclarationOwner): DescriptorCopier

  fun setPreserveSource(): DescriptorCopier

  fun setDropOriginal(): DescriptorCopier

  fun setHiddenForClash(): DescriptorCopier

  fun setReturnType(type: TypeDecl): DescriptorCopier

  fun setHiddenEverywhere(): DescriptorCopier

  fun setReceiver(receiver: ReceiverDecl?): DescriptorCopier

  fun setVisibility(visibility: VisibilityDecl): DescriptorCopier

  fun setParameters(parameters: List<*>?): DescriptorCopier

  fun setSignatureChange(): DescriptorCopier

  fun setSubstitutionOnly(): DescriptorCopier

  fun setKind(kind: Int): DescriptorCopier

  fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopier

  fun setModality(modality: ModalityDecl?): DescriptorCopier

  fun setSuppressOverrides(): DescriptorCopier

  /**
   * Ends a setter chain with the resulting function.
   */
  fun build(): FunctionDecl
}

interface PackageFragmentDecl {
  val packageName: DeclName
}

interface PackageFragmentSource {
  fun fragmentsFor(name: DeclName): List<PackageFragmentDecl>
}

/** A class by its short name, with the classes nested in it. */
class ClassDecl(@JvmField val name: DeclName, private val nested: List<ClassDecl> = emptyList()) {
  /**
   * Builds a new scope over the same nested list on every call.
   */
  fun innerScope(): InnerScope = InnerScope(nested)

  class InnerScope(private val classes: List<ClassDecl>) {
    // Returns the first nested class whose name equals [name] by value, since DeclName is a data
    // class, or null when none match.
    fun findClassifier(name: DeclName, source: LookupSource): ClassDecl? = classes.firstOrNull { it.name == name }
  }
}
