/*
 * An empty marker interface, passed as a copier's additional annotations.
 */
package annotations

interface AnnotationSet
