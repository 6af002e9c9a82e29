/*
 * A lambda-friendly lookup of a class's data record by identifier, answering null when the class
 * is unknown.
 */
package deserialization

import names.ClassIdentifier

interface ClassDataRecord

fun interface ClassDataSource {
  fun findClassData(classId: ClassIdentifier): ClassDataRecord?
}
