/*
 * Marker type for a function's return type as given to a copier.
 */
package types

interface TypeDecl
