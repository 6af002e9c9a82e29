/*
 * Marker type for what a fetch job's listener receives.
 */
package fetch

interface FetchOutcome
