/*
 * Receives the ConnectionResult of a Play services connection that failed.
 */
package connection

import com.google.android.gms.common.ConnectionResult

interface FailureHandler {
  fun onConnectionFailed(result: ConnectionResult)
}
