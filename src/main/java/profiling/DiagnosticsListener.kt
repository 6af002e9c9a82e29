/*
 * Hears profile-install result codes with optional data, and a compressed-profile notice.
 */
package profiling

import java.io.Serializable

interface DiagnosticsListener {
  fun onCompressedProfile()

  fun onResultReceived(code: Int, data: Serializable?)
}
