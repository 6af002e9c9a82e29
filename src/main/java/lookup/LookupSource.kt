/*
 * Tags a lookup with where it comes from; only one source exists.
 */
package lookup

enum class LookupSource { FROM_JAVA_LOADER }
