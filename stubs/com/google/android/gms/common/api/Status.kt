// Stand-in for Google Play services' Status, under the shrunk names the app uses.
package com.google.android.gms.common.api

class Status(@JvmField val statusCode: Int) {
  companion object {
    /** Internal error. */
    @JvmField val F = Status(8)

    /** Canceled. */
    @JvmField val H = Status(16)
  }
}
