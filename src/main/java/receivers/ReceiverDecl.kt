/*
 * Marker type for a function's receiver as passed to a copier.
 */
package receivers

interface ReceiverDecl
