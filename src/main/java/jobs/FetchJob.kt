/*
 * Holds a nullable, replaceable listener for a fetch outcome.
 */
package jobs

import fetch.FetchOutcome

class FetchJob(@JvmField var listener: ((FetchOutcome) -> Unit)?)
